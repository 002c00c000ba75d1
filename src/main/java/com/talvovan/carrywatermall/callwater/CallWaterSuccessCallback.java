/*
 * Handles the reply to the cancel request from CallWaterSuccessActivity. A return_code of 0 closes
 * the activity and shows a cancel-succeeded toast. Any other code shows a cancel-failed toast. A
 * body that cannot be parsed, or one missing return_code, shows the generic unknown-error text.
 */
package com.talvovan.carrywatermall.callwater;

import android.widget.Toast;

import com.net.http.client.ResponseHandler;
import com.talvovan.carrywatermall.R;

import org.json.JSONObject;

final class CallWaterSuccessCallback extends ResponseHandler {
	private CallWaterSuccessActivity activity;

	CallWaterSuccessCallback(CallWaterSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(String responseMessage) {
		try {
			System.out.println("response:" + responseMessage);
			JSONObject jsonObject = new JSONObject(responseMessage);

			int returnCode = jsonObject.getInt("return_code");
			if (returnCode == 0) {
				// The toast uses the application context, so it can still appear after the
				// activity has finished.
				activity.finish();
				activity.overridePendingTransition(0, R.anim.slide_down_out);

				Toast.makeText(activity.getApplicationContext(),
						"订单取消成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.getApplicationContext(),
						"订单取消失败", Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.fillInStackTrace();
			Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.unknow_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		System.out.println(content);
		// On a network failure the screen stays open and shows the connection-error text, so the
		// user can tap cancel again.
		Toast.makeText(activity.getApplicationContext(),activity.getResources().getString(R.string.connect_error),Toast.LENGTH_SHORT).show();
	}
}
