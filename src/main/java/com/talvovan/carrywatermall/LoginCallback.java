/*
 * Handles the login reply for LoginActivity, showing and dismissing that activity's own
 * loginLoadingDialog around the request. On return_code 0 it stores the entered phone, password
 * and returned session in the logininformation preferences. It then copies session, credits and
 * phone into the activity's session object, refreshes the desktop panel and closes the login
 * screen. Other codes produce toasts.
 */
package com.talvovan.carrywatermall;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.net.http.client.ResponseHandler;

import org.json.JSONObject;

/**
 * 登录返回信息.
 */
final class LoginCallback extends ResponseHandler {

	private LoginActivity activity;

	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		activity.loginLoadingDialog.show();
	}

	@Override
	public final void onSuccess(String response) {
		try {
			JSONObject jsonObject = null;

			System.out.println("response:" + response);
			jsonObject = new JSONObject(response);
			int returnCode = jsonObject.getInt("return_code");
			// These four codes are shown as the bare number in the toast, for example "1101".
			if (returnCode == 1001 || returnCode == 1002 || returnCode == 1003 || returnCode == 1101) {
				Toast.makeText(activity, returnCode + "", Toast.LENGTH_SHORT).show();
			} else if (returnCode == 1302) {
				Toast.makeText(activity, "帐号或密码错误!", Toast.LENGTH_SHORT).show();
			} else if (returnCode == 0) {
				// A success reply must carry a data object with session and credits. If data or
				// session is missing, a throw happens before commit, so nothing is stored and the
				// catch shows the unknown-error toast.
				JSONObject dataObject = jsonObject.getJSONObject("data");
				/* 保存登录状态. */
				SharedPreferences newPreferences = activity.getSharedPreferences("logininformation", Context.MODE_APPEND);
				SharedPreferences.Editor editor = newPreferences.edit();
				editor.putString("mobile", activity.phoneInput.getText().toString().trim());	// 最后输入的手机号码
				editor.putString("password", activity.passwordInput.getText().toString().trim());	// 最后输入的密码
				editor.putString("session", dataObject.getString("session"));
				editor.commit();
				/* 保存session */
				activity.session.setUserSession(dataObject.getString("session"));
				activity.session.setPoints(dataObject.getString("credits"));
				activity.session.setPhone(activity.phoneInput.getText().toString().trim());
				activity.session.setLoggedIn(true);
				// Refreshes the desktop panel before finishing, so it reflects the new login state
				// when it shows again.
				activity.application.getDesktopPanel().refresh();
				activity.finish();
				// Called right after finish so that the closing screen plays slide_down_out with
				// no enter animation, given by 0.
				activity.overridePendingTransition(0, R.anim.slide_down_out);
				Toast.makeText(activity, "登录成功!", Toast.LENGTH_SHORT).show();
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
		activity.loginLoadingDialog.dismiss();
	}
}
