/*
 * Main-thread handler for the pay result that arrives as message 2222; other message codes are
 * ignored. It reads resultStatus from the raw result string. Either way it opens
 * BuyWaterResultActivity with the combo and water names, and the result extra tells the screen
 * whether payment succeeded. On failure it also toasts the PayResult message.
 */
package com.talvovan.carrywatermall.buywater;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class OrderDetailPayResultHandler extends Handler {
	private OrderDetail detail;

	OrderDetailPayResultHandler(OrderDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void handleMessage(Message msg) {
		int what = msg.what;
		// Any exception in here, such as a failed cast of msg.obj, is dropped without a log, so
		// neither the result screen nor the toast appears.
		try {
			if (what == 2222) {
				String rawResult = (String) msg.obj;
				PayResult result = new PayResult(rawResult);

				System.out.println("result:" + result);
				String resultStatus = PayResult.splitToJson(rawResult, ";").getString(
						"resultStatus");

				// resultStatus 为“{9000}”代表支付成功
				if ("{9000}".equals(resultStatus)) {
					// 支付成功则启动结果页面
					Intent intent = new Intent(detail.getApplicationContext(), BuyWaterResultActivity.class);
					intent.putExtra("pm_name", detail.comboName);
					intent.putExtra("water_name", detail.waterName);
					intent.putExtra("result", true);
					detail.startActivity(intent);
				} else {
					// 否则启动结果页面，显示支付失败
					Intent intent = new Intent(detail.getApplicationContext(), BuyWaterResultActivity.class);
					intent.putExtra("pm_name", detail.comboName);
					intent.putExtra("water_name", detail.waterName);
					intent.putExtra("result", false);
					detail.startActivity(intent);
					Toast.makeText(detail.getApplicationContext(), result.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
		}

	}
}
