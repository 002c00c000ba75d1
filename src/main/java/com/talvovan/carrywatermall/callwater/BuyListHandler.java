/*
 * Turns a row message from the buy-list screen into navigation. For what 1111, it takes the order
 * at index arg1, makes it the OrderInfo singleton, and opens SelectOrderActivity with an extra
 * that names this screen.
 */
package com.talvovan.carrywatermall.callwater;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talvovan.carrywatermall.model.OrderInfo;

/**
 * 集用购买记录handler
 * 
 */
final class BuyListHandler extends Handler {
	private BuyListActivity activity;

	BuyListHandler(BuyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		if (msg.what == 1111) {
			int currIndex = msg.arg1;
			// An arg1 outside the list bounds throws from get.
			OrderInfo order = activity.orders.get(currIndex);

			// 单例订单
			OrderInfo.clearInstance();
			OrderInfo.setInstance(order);

			Intent intent = new Intent(activity.getApplicationContext(),
					SelectOrderActivity.class);
			intent.putExtra("extry_default", "buy_list_activity");
			activity.startActivity(intent);
		}  
	}
}
