/*
 * Handles the confirm button of the add-address prompt that SubmitOrderAddressCallback shows when
 * no address comes back. It marks in the shared AppConfig that an address is being added, then
 * opens AddAdressActivity on the order screen and waits for its result.
 */
package com.talvovan.carrywatermall.buywater;

import android.content.DialogInterface;
import android.content.Intent;

import com.talvovan.carrywatermall.model.AppConfig;

final class AddAddressDialogListener implements DialogInterface.OnClickListener {
	private SubmitOrderAddressCallback parent;
	
	AddAddressDialogListener(SubmitOrderAddressCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppConfig instance = AppConfig.getInstance();
		instance.setAddressAdded(true);

		Intent intent = new Intent(parent.order.getApplicationContext(), AddAdressActivity.class);
		intent.putExtra("extry_default", "adress_null");
		parent.order.startActivityForResult(intent,202);
	}
}
