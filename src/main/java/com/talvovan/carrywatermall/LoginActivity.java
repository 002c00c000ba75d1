/*
 * Login screen: the phone and password fields are prefilled from the logininformation preferences
 * and checked when the login button is tapped. A signed login action is then posted, and
 * LoginCallback handles the reply. The title bar offers back, which slides the screen down, plus
 * register, and there is a forgot-password link. When AppConfig's loginAfterRegister flag is set,
 * onCreate clears it and logs in at once with the prefilled values, without the click-time checks.
 */
package com.talvovan.carrywatermall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvovan.carrywatermall.common.ApiConfig;
import com.talvovan.carrywatermall.common.HttpClientHolder;
import com.talvovan.carrywatermall.common.LoadingDialog;
import com.talvovan.carrywatermall.common.Util;
import com.talvovan.carrywatermall.model.AppConfig;

import java.util.regex.Matcher;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	AppConfig session;
	EditText passwordInput;
	EditText phoneInput;
	private String savedPhone;
	private String savedPassword;
	BaseApplication application;
	LoadingDialog loginLoadingDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		loginLoadingDialog = new LoadingDialog(this, R.style.mydialog);
		application = (BaseApplication) getApplicationContext();
		LinearLayout login_title = (LinearLayout) findViewById(R.id.login_title);
		Button water_left_button = (Button) login_title
				.findViewById(R.id.water_left_button);
		water_left_button.setBackgroundDrawable(this.getResources()
				.getDrawable(R.drawable.title_return_button));
		water_left_button.setOnClickListener(this);
		TextView middle_title = (TextView) login_title
				.findViewById(R.id.middle_title);
		middle_title.setText("登录");
		Button water_right_button = (Button) login_title
				.findViewById(R.id.water_right_button);
		water_right_button.setVisibility(View.VISIBLE);
		water_right_button.setBackgroundColor(this.getResources().getColor(
				R.color.navgation_title_color));
		water_right_button
				.setTextColor(getResources().getColor(R.color.bg_white));
		water_right_button.setText("注册");
		water_right_button.setOnClickListener(this);

		phoneInput = (EditText) findViewById(R.id.phone_number);
		TextView forgetPasswordBtn = (TextView) findViewById(R.id.forget_password);
		forgetPasswordBtn.setOnClickListener(this);
		passwordInput = (EditText) findViewById(R.id.login_password);
		Button loginBtn = (Button) findViewById(R.id.login_button);
		loginBtn.setOnClickListener(this);
		session = AppConfig.getInstance();

		// Same file BaseActivity opens; missing keys default to empty strings, so both fields
		// start blank on first use.
		SharedPreferences login_preferences = getSharedPreferences(
				"logininformation", Context.MODE_APPEND);
		savedPhone = login_preferences.getString("mobile", "");
		savedPassword = login_preferences.getString("password", "");
		phoneInput.setText(savedPhone);
		passwordInput.setText(savedPassword);
		
		LinearLayout backToHomePage_btn = (LinearLayout) findViewById(R.id.login_home_page);
		backToHomePage_btn.setOnClickListener(new LoginButtonListener(this));

		// The flag is cleared before login() so that creating this screen again does not repeat
		// the automatic login.
		if (AppConfig.getInstance().isLoginAfterRegister()) {
			AppConfig.getInstance().setLoginAfterRegister(false);
			login();
		}
	}

	public final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	public void onClick(View view) {
		if (view.getId() == R.id.water_left_button) {
			hideKeyboard();
			finish();
			// No enter animation, with slide_down_out for the exit, unlike the push_right pair the
			// other screens use.
			overridePendingTransition(0, R.anim.slide_down_out);
		} else if (view.getId() == R.id.water_right_button) {
			startActivity(new Intent(this, RegisterFirstActivity.class));
		} else if (view.getId() == R.id.forget_password) {
			startActivity(new Intent(this, ForgetPassFirstActivity.class));
		} else if (view.getId() == R.id.login_button) {
			// Checks run in this order: phone pattern, empty password, then length 6..16; only
			// when all pass is login() called, so 13812345678 with the password abc12 stops at the
			// length check (5).
			if (phoneInput.getText().toString().trim() == null) {
				Toast.makeText(getApplicationContext(), "请输入正确的手机号码",
						Toast.LENGTH_SHORT).show();
			} else {
				Matcher m = PHONE_PATTERN.matcher(phoneInput.getText().toString().trim());
				if (!m.matches())
					Toast.makeText(getApplicationContext(), "请输入正确的手机号码",
							Toast.LENGTH_SHORT).show();
				else if (passwordInput.getText().toString().trim().length() == 0) {
					Toast.makeText(getApplicationContext(), "请输入密码",
							Toast.LENGTH_SHORT).show();
				} else if (passwordInput.getText().toString().trim().length() < 6
						|| passwordInput.getText().toString().trim().length() > 16) {
					Toast.makeText(getApplicationContext(), "您输入的密码长度不对",
							Toast.LENGTH_SHORT).show();
				} else {
					login();
				}
			}
		}
	}

	/**
	 * The current time in milliseconds is both the request field and the timestamp passed to
	 * Util.sign, together with the sign key and the param JSON string. The param sent must
	 * therefore be the same string that was signed, so param must not change between signing and
	 * sending.
	 */
	private void login() {
		try {
			RequestParams params = new RequestParams();
			JSONObject param = new JSONObject();

			long currentTime = System.currentTimeMillis();
			params.put("request", Long.toString(currentTime));
			params.put("action", "login");
			param.put("app_id", session.getAppId());
			param.put("app_version", session.getAppVersion());
			param.put("useragent", session.getChannel());
			param.put("imei", session.getDeviceId());
			param.put("device", session.getModel());
			param.put("os", session.getOsVersion());
			param.put("phone", phoneInput.getText().toString().trim());
			// Sent as the upper-cased Util.md5 of the trimmed input, the same form the reset
			// screen sends.
			param.put("password",
					Util.md5(passwordInput.getText().toString().trim())
							.toUpperCase());
			params.put(
					"sig",
					Util.sign(session.getSignKey(),
							param.toString(), String.valueOf(currentTime)));
			params.put("param", param.toString());
			HttpClientHolder.client.post(ApiConfig.baseUrl,
					params, new LoginCallback(this));

		} catch (Exception e) {
			// Failures while building or posting the request show the connect_error toast.
			e.printStackTrace();
			Toast.makeText(this,
					getResources().getString(R.string.connect_error),
					Toast.LENGTH_SHORT).show();
		}
	}

}
