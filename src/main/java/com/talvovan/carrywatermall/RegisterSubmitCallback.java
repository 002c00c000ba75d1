/*
 * Handles the reply to the final registration submission, with the activity's
 * registerLoadingDialog shown around the request. On return_code 0 it closes the earlier register
 * and login screens held in RegisterSecondActivity's static activity stack and sets
 * loginAfterRegister in AppConfig. It then saves the phone number and password to the
 * logininformation preferences, opens a fresh LoginActivity and closes itself. Code 1303 reports a
 * wrong verification code.
 */
package com.talvovan.carrywatermall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.net.http.client.ResponseHandler;
import com.talvovan.carrywatermall.model.AppConfig;

import org.json.JSONObject;

/**
 * 注册返回信息.
 */
final class RegisterSubmitCallback extends ResponseHandler {
	
	private RegisterSecondActivity activity;

	RegisterSubmitCallback(RegisterSecondActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onStart() {
		activity.registerLoadingDialog.show();
	}
	
	@Override
	public final void onSuccess(String response) {
		try {
			JSONObject jsonObject = null;

			System.out.println("response:" + response);
			jsonObject = new JSONObject(response);
			int returnCode = jsonObject.getInt("return_code");
			// These four codes are shown as the bare number in the toast.
			if (returnCode == 1001 || returnCode == 1002 || returnCode == 1003 || returnCode == 1101) {
				Toast.makeText(activity, returnCode + "", Toast.LENGTH_SHORT).show();
			} else if (returnCode == 1303) {
				Toast.makeText(activity, "验证码错误!", Toast.LENGTH_SHORT).show();
			} else if (returnCode == 0) {
				/* 注册成功，销毁RegisterFirstActivity, LoginActivity. */
				for (int activitynum = 0; activitynum < RegisterSecondActivity.activityStack.size(); activitynum++) {
					// Matches on the activity's toString, which by default begins with the class
					// name, so any entry whose string contains either name is finished and
					// removed.
					if (RegisterSecondActivity.activityStack.get(activitynum).toString().contains("RegisterFirstActivity")
							|| RegisterSecondActivity.activityStack.get(activitynum).toString().contains("LoginActivity")) {
						RegisterSecondActivity.activityStack.get(activitynum).finish();
						RegisterSecondActivity.activityStack.remove(activitynum);
						// Stepping the index back after a remove keeps the next entry from being
						// skipped. With [Login, RegisterFirst, X], removing index 0 shifts
						// RegisterFirst to index 0, and the decrement makes the loop check index 0
						// again.
						activitynum--;
					}
				}
				AppConfig.getInstance().setLoginAfterRegister(true);

				Toast.makeText(activity, "注册成功!", Toast.LENGTH_SHORT).show();
				/* 保存登录状态. */
				SharedPreferences newPreferences = activity.getSharedPreferences("logininformation", Context.MODE_APPEND);
				SharedPreferences.Editor editor = newPreferences.edit();
				// Unlike a login, this stores no session, only the phone number held by the
				// activity and the trimmed password typed on this screen.
				editor.putString("mobile", activity.phoneNumber);
				editor.putString("password", activity.passwordEditText.getText().toString().trim());
				editor.commit();
				/* 跳转到登录界面. */
				Intent activityIntent = new Intent(activity, LoginActivity.class);
				activity.startActivity(activityIntent);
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
		activity.registerLoadingDialog.dismiss();
	}
}
