/*
 * Closes CallWaterActivity once a message with what 1111 arrives. It returns result code 301 and a
 * call_water extra, which SelectOrderActivity.onActivityResult checks before it redisplays the
 * OrderInfo and DeliveryInfo singletons.
 */
package com.talvovan.carrywatermall.callwater;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talvovan.carrywatermall.R;

/**
 * 选择叫水订单
 * 
 */
final class CallWaterHandler extends Handler {
	private CallWaterActivity activity;

	CallWaterHandler(CallWaterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		if (msg.what == 1111) {
			int currIndex = msg.arg1;
			Intent intent = new Intent(activity.getApplicationContext(),SelectOrderActivity.class);
			intent.putExtra("call_water", "call_water");

			activity.setResult(301, intent);
			activity.finish();
			activity.overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		}
	}
}
