/*
 * Handles the server's reply to a forgot-password request for a verification code. The JSON
 * return_code becomes a toast: zero means the code was sent, and any other value means it was not.
 */
package com.talvovan.carrywatermall;

import android.widget.Toast;

import com.net.http.client.ResponseHandler;

import org.json.JSONObject;

/**
 * 发送验证码请求接口返回信息.
 */
final class ForgetPassSendCodeCallback extends ResponseHandler {

	private ForgetPassSecondActivity activity;

	ForgetPassSendCodeCallback(ForgetPassSecondActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(String response) {
		try {
			JSONObject jsonObject = null;

			System.out.println("response:" + response);
			jsonObject = new JSONObject(response);
			// getInt throws if the body is not JSON or has no integer return_code; the catch below
			// then shows the unknown-error text.
			int returnCode = jsonObject.getInt("return_code");
			if (returnCode == 0) {
				Toast.makeText(activity.getApplicationContext(), "验证码下发成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.getApplicationContext(), "验证码下发失败", Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.fillInStackTrace();
			Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.unknow_error),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public final void onFailure(Throwable e, String response) {
		System.out.println(response);
		// Runs when the request itself fails, not when the reply carries a nonzero code, and shows
		// the connection-error text.
		Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.connect_error),
				Toast.LENGTH_SHORT).show();
	}
}
