/*
 * Handles the server reply to a call-order request from SelectOrderActivity, showing that
 * activity's dialog while the request runs and dismissing it when it finishes. A reply with
 * return_code 0 opens CallWaterSuccessActivity with the new order number; other codes produce
 * toasts.
 */
package com.talvovan.carrywatermall.callwater;

import android.content.Intent;
import android.widget.Toast;

import com.net.http.client.ResponseHandler;
import com.talvovan.carrywatermall.R;

import org.json.JSONObject;

final class CallOrderCallback extends ResponseHandler {
	private SelectOrderActivity activity;

	CallOrderCallback(SelectOrderActivity activity) {
		this.activity = activity;
	}

	public final void onStart() {
		activity.dialog.show();
	}

	/**
	 * The codes 1001, 1002, 1003 and 1101 are shown as bare numbers, and any other nonzero code
	 * shows the data text. A parse error or a missing key falls to the catch and shows the
	 * unknown-error string.
	 */
	public final void onSuccess(String response) {
		try {
			System.out.println("response:" + response);
			JSONObject jsonObject = new JSONObject(response);
			int return_code = jsonObject.getInt("return_code");
			if (return_code == 1001 || return_code == 1002
					|| return_code == 1003 || return_code == 1101) {
				Toast.makeText(activity.getApplicationContext(), return_code + "",
						Toast.LENGTH_SHORT).show();
			} else if (return_code == 0) {
				// Here data is itself a JSON string, so it is parsed a second time before order_no
				// is read.
				String data = jsonObject.getString("data");
				JSONObject json = new JSONObject(data);
				Intent intent = new Intent(activity.getApplicationContext(),
						CallWaterSuccessActivity.class);
				intent.putExtra("buy_order_no", json.getString("order_no"));
				activity.startActivity(intent);
			} else {
				Toast.makeText(activity.getApplicationContext(),
						jsonObject.getString("data"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.fillInStackTrace();
			Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.unknow_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	public final void onFailure(Throwable error, String content) {
		Toast.makeText(activity.getApplicationContext(), "连接错误",
				Toast.LENGTH_SHORT).show();
	}

	public final void onFinish() {
		activity.dialog.dismiss();
	}
}
