/*
 * Click handler for the no-water dialog's cancel button, which is labelled confirm. It dismisses
 * the dialog, finishes the SelectOrderActivity that it reaches through the callback, and then has
 * that activity start BuyWaterListActivity.
 */
package com.talvovan.carrywatermall.callwater;

import android.content.Intent;
import android.view.View;

import com.talvovan.carrywatermall.buywater.BuyWaterListActivity;
import com.talvovan.carrywatermall.common.MessageDialog;

final class ShopRedirectListener implements View.OnClickListener {

	private SelectOrderCallback parent;
	private final MessageDialog dialog;

	ShopRedirectListener(SelectOrderCallback parent, MessageDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		// 去购物
		this.parent.selectActivity.finish();
		// The intent is built with the application context, but the activity itself starts it.
		Intent intent = new Intent(this.parent.selectActivity.getApplicationContext(), BuyWaterListActivity.class);
		this.parent.selectActivity.startActivity(intent);
	}
}
