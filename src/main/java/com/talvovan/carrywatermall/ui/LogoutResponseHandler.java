/*
 * Processes the server reply to a logout request made from the personal info page.
 */
package com.talvovan.carrywatermall.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.net.http.client.ResponseHandler;
import com.talvovan.carrywatermall.R;

import org.json.JSONObject;

/**
 * Handles the logout reply; the loading dialog is shown in onStart() and closed in onFinish().
 */
final class LogoutResponseHandler extends ResponseHandler {
	
	private SelfMessagePageActivity activity;
	
	LogoutResponseHandler(SelfMessagePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFinish() {
		activity.loadingDialog.dismiss();
	}
	
	@Override
	public final void onStart() {
		activity.loadingDialog.show();
	}

	@Override
	public final void onSuccess(String response) {
		try {
			System.out.println("response:" + response);

			// The reply must be a JSON object with an integer return_code; anything else is caught
			// below and shows the unknown-error toast.
			JSONObject root = new JSONObject(response);

			int returnCode = root.getInt("return_code");

			// Any of these four codes is shown to the user as the bare number, for example a toast
			// reading 1002, and the session is left unchanged.
			if (returnCode == 1001 || returnCode == 1002
					|| returnCode == 1003
					|| returnCode == 1101) {
				Toast.makeText(activity, returnCode + "", Toast.LENGTH_SHORT).show();
			} else if (returnCode == 0) {
				// On code 0, the session is marked logged out before the desktop header is
				// redrawn, so refresh() shows the login prompt and hides the points.
				activity.session.setLoggedIn(false);
				activity.app.getDesktopPanel().refresh();
				SharedPreferences settings = activity.getSharedPreferences("logininformation", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// Blanks the saved mobile and password; commit() writes them synchronously before
				// the page closes.
				editor.putString("mobile", "");
				editor.putString("password", "");
				editor.commit();
				Toast.makeText(activity, "注销成功!", Toast.LENGTH_SHORT).show();
				activity.finish();
				//设置自定义动画
				activity.overridePendingTransition( 0, R.anim.slide_down_out );
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.unknow_error), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.fillInStackTrace();
			Toast.makeText(activity, activity.getResources().getString(R.string.unknow_error), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailure(Throwable throwable, String s) {
		// A network failure only shows the connection error toast; the session stays logged in.
		Toast.makeText(activity, activity.getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
	}

}
