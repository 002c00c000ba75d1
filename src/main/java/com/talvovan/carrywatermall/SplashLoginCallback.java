/*
 * Handles the automatic login made at startup with credentials given to the constructor. On either
 * reply path the splash screen moves on to DesktopActivity: onSuccess does so in its finally
 * block, even after a parse error, and onFailure does so directly. Only return_code 0 changes
 * state. It writes the credentials and new session to the logininformation preferences and fills
 * AppConfig with session, credits, phone and the logged-in flag.
 */
package com.talvovan.carrywatermall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.net.http.client.ResponseHandler;
import com.talvovan.carrywatermall.model.AppConfig;
import com.talvovan.carrywatermall.ui.DesktopActivity;

import org.json.JSONObject;

/**
 * 启动时自动登录返回信息.
 */
final class SplashLoginCallback extends ResponseHandler {

	private SplashActivity activity;
	
	/**
	 * Kept from the constructor because the reply read here carries only session and credits,
	 * while mobile and password must be written back on success.
	 */
	private final String mobile, password;

	SplashLoginCallback(SplashActivity activity, String mobile, String password) {
		this.activity = activity;
		this.mobile = mobile;
		this.password = password;
	}
	
	@Override
	public final void onStart() {
	}
	
	@Override
	public final void onSuccess(String response) {
		try {
			JSONObject jsonObject = null;

			System.out.println("response:" + response);
			jsonObject = new JSONObject(response);
			int returnCode = jsonObject.getInt("return_code");
			// Error codes, including 1302, leave the branches empty, so no state changes and
			// finally still opens the desktop.
			if (returnCode == 1001 || returnCode == 1002 || returnCode == 1003 || returnCode == 1101) {
			} else if (returnCode == 1302) {	// 帐号或密码错误
			} else if (returnCode == 0) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				/* 保存登录状态. */
				SharedPreferences newPreferences = activity.getSharedPreferences("logininformation", Context.MODE_APPEND);
				SharedPreferences.Editor editor = newPreferences.edit();
				editor.putString("mobile", mobile);
				editor.putString("password", password);
				editor.putString("session", dataObject.getString("session"));
				editor.commit();
				/* 保存session */
				AppConfig appConfig = AppConfig.getInstance();
				appConfig.setUserSession(dataObject.getString("session"));
				// A missing credits field throws here after commit has already run, so the
				// preferences hold the new session while AppConfig is only partly filled.
				appConfig.setPoints(dataObject.getString("credits"));
				appConfig.setPhone(mobile);
				appConfig.setLoggedIn(true);
			}

		} catch (Exception e) {
		} finally {
			/* 无论登录结果如何都进入首页. */
			Intent activityIntent = new Intent(activity.getApplicationContext(), DesktopActivity.class);
			activity.startActivity(activityIntent);
			activity.finish();
		}
	}
	
	@Override
	public final void onFailure(Throwable e, String response) {
		Intent activityIntent = new Intent(activity.getApplicationContext(), DesktopActivity.class);
		activity.startActivity(activityIntent);
		activity.finish();
	}
	
	@Override
	public final void onFinish() {
	}
}
