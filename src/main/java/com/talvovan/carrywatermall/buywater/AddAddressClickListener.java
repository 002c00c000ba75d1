/*
 * A dialog button that records in the shared AppConfig that an address is being added, then opens
 * AddAdressActivity from the order screen with "extry_default" set to "adress_null" and request
 * code 202, so the result comes back to that order screen under 202.
 */
package com.talvovan.carrywatermall.buywater;

import android.content.DialogInterface;
import android.content.Intent;

import com.talvovan.carrywatermall.model.AppConfig;

final class AddAddressClickListener implements DialogInterface.OnClickListener {
	private SubmitOrder order;

	AddAddressClickListener(SubmitOrder order) {
		this.order = order;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppConfig.getInstance().setAddressAdded(true);

		Intent intent = new Intent(order.getApplicationContext(), AddAdressActivity.class);
		intent.putExtra("extry_default", "adress_null");
		order.startActivityForResult(intent, 202);
	}
}
