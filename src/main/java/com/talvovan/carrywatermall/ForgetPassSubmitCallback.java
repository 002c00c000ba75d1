/*
 * Handles the reply to the password-reset submission. onStart shows the shared LoadingDialog and
 * onFinish dismisses it, around the request. onSuccess reads return_code and either shows an error
 * toast or, on zero, opens LoginActivity and closes the reset screen.
 */
package com.talvovan.carrywatermall;

import android.content.Intent;
import android.widget.Toast;

import com.net.http.client.ResponseHandler;
import com.talvovan.carrywatermall.common.LoadingDialog;

import org.json.JSONObject;

/**
 * 找回密码返回信息.
 */
final class ForgetPassSubmitCallback extends ResponseHandler {

	private ForgetPassSecondActivity activity;

	ForgetPassSubmitCallback(ForgetPassSecondActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onStart() {
		LoadingDialog.instance.show();
	}
	
	@Override
	public final void onSuccess(String response) {
		try {
			JSONObject jsonObject = null;

			System.out.println("response:" + response);
			jsonObject = new JSONObject(response);
			int returnCode = jsonObject.getInt("return_code");
			// These four codes are shown as the bare number; for example, 1002 appears as the
			// toast text "1002".
			if (returnCode == 1001 || returnCode == 1002 || returnCode == 1003 || returnCode == 1101) {
				Toast.makeText(activity, returnCode + "", Toast.LENGTH_SHORT).show();
			} else if (returnCode == 1303) {
				// 1303 is the only code here that gets its own message, a wrong verification code.
				Toast.makeText(activity, "验证码错误!", Toast.LENGTH_SHORT).show();
			} else if (returnCode == 0) {
				/* 重定向到登录. */
				Intent activityIntent = new Intent(activity, LoginActivity.class);
				activity.startActivity(activityIntent);
				// Finishing after startActivity takes the reset screen off the back stack, so Back
				// from login does not return to it.
				activity.finish();
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.unknow_error), Toast.LENGTH_SHORT)
						.show();
			}

		} catch (Exception e) {
			e.fillInStackTrace();
			Toast.makeText(activity, activity.getResources().getString(R.string.unknow_error), Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	@Override
	public final void onFailure(Throwable e, String response) {
		Toast.makeText(activity, activity.getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public final void onFinish() {
		LoadingDialog.instance.dismiss();
	}
}
