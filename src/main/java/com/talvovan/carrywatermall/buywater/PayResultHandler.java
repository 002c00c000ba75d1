/*
 * Handles payment-result message 2222. msg.obj holds the raw result string, which is split on ";"
 * into JSON to read resultStatus. Both outcomes open BuyWaterResultActivity with the payment name,
 * water name and a result flag; a failure also toasts the PayResult message.
 */
package com.talvovan.carrywatermall.buywater;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

final class PayResultHandler extends Handler {
	private ConfirmOrderActivity activity;

	PayResultHandler(ConfirmOrderActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 2222) {
			try {
				System.out.println("handler:" + msg.toString());

				// msg.obj must be a String; anything else throws here, and because of the catch no
				// result screen opens.
				String resultInfo = (String) msg.obj;
				PayResult payResult = new PayResult(resultInfo);
				JSONObject json = PayResult.splitToJson(resultInfo, ";");
				// getString throws if resultStatus is absent, which also skips both branches.
				String resultStatus = json.getString("resultStatus");
				// 成功：“{9000}”
				if ("{9000}".equals(resultStatus)) {
					Intent intent = new Intent(activity.getApplicationContext(),
							BuyWaterResultActivity.class);
					intent.putExtra("pm_name", activity.paymentName);
					intent.putExtra("water_name", activity.waterName);
					intent.putExtra("result", true);
					activity.startActivity(intent);

				} else {
					Intent intent = new Intent(activity.getApplicationContext(),
							BuyWaterResultActivity.class);
					intent.putExtra("pm_name", activity.paymentName);
					intent.putExtra("result", false);
					intent.putExtra("water_name", activity.waterName);
					activity.startActivity(intent);
					Toast.makeText(activity.getApplicationContext(),
							payResult.getMessage(), Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
