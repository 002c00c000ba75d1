/*
 * Main-thread handler for messages from the address list. Message 1111 refreshes the adapter,
 * returns result 203 with a selected_data extra, and closes the screen with a slide-out animation.
 * Message 3333 deletes the address at position arg1.
 */
package com.talvovan.carrywatermall.buywater;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talvovan.carrywatermall.R;

final class AddressResultHandler extends Handler {
	private SelectedAdress adress;

	AddressResultHandler(SelectedAdress adress) {
		this.adress = adress;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1111) {
			adress.adapter.notifyDataSetChanged();//更新配送地址列表
			int position = msg.arg1;

			Intent intent = new Intent(adress.getApplicationContext(), SubmitOrder.class);
			intent.putExtra("selected_data", "selected_data");
			adress.setResult(203, intent);
			adress.finish();
			adress.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

		} else if (msg.what == 3333) {
			int position = msg.arg1;
			SelectedAdress.deleteAddress(adress, position);
		}
	}
}
