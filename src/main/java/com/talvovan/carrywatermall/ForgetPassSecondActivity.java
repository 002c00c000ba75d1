/*
 * Second step of password recovery: on opening, the screen asks for an SMS code for the phone in
 * the phoneNum extra and starts a 60-second countdown on the resend label, which stays disabled in
 * the meantime. ForgetPassCountdown, posted on a main-thread Handler, drives the countdown;
 * secondsLeft and countdownView are package-private, so it can reach them. onDestroy removes it. A
 * tap on the label sends the code again. Submit checks the code and a password of 6 to 16
 * characters, then posts forget_password with the password's upper-cased MD5.
 */
package com.talvovan.carrywatermall;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvovan.carrywatermall.common.ApiConfig;
import com.talvovan.carrywatermall.common.HttpClientHolder;
import com.talvovan.carrywatermall.common.Util;
import com.talvovan.carrywatermall.model.AppConfig;

import org.json.JSONObject;

public class ForgetPassSecondActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText codeInput;
	private EditText passwordInput;
	/**
	 * Created during field initialisation on the main thread, so runnables posted to it run on the
	 * UI thread.
	 */
	Handler handler = new Handler();
	int secondsLeft;
	TextView countdownView;
	private AppConfig session;
	private String phone;
	/**
	 * One shared instance, so removeCallbacks in onDestroy can cancel whatever tick is pending.
	 */
	Runnable countdownRunnable = new ForgetPassCountdown(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_second);

		LinearLayout forget_password_title = (LinearLayout) findViewById(R.id.login_title);
		Button water_left_button = (Button) forget_password_title
				.findViewById(R.id.water_left_button);
		water_left_button.setBackgroundDrawable(this.getResources()
				.getDrawable(R.drawable.title_return_button));
		water_left_button.setOnClickListener(this);
		TextView middle_title = (TextView) forget_password_title
				.findViewById(R.id.middle_title);
		middle_title.setText("忘记密码");

		Button water_right_button = (Button) forget_password_title
				.findViewById(R.id.water_right_button);
		water_right_button.setVisibility(View.GONE);

		codeInput = (EditText) findViewById(R.id.verify_code);
		passwordInput = (EditText) findViewById(R.id.new_password);
		countdownView = (TextView) findViewById(R.id.record_time);
		countdownView.setOnClickListener(this);

		Button submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);

		// The phone comes from the first step and is not checked again here.
		phone = getIntent().getStringExtra("phoneNum");

		// Sets the counter to 60 and schedules the first tick one second ahead; the label stays
		// disabled so no second code can be requested during the wait.
		secondsLeft = 60;
		handler.postDelayed(countdownRunnable, 1000);
		countdownView.setEnabled(false);
		requestSmsCode(phone, 2);// 请求短信接口

		// session is still null while requestSmsCode runs above, which is why that method reads
		// AppConfig.getInstance() directly.
		session = AppConfig.getInstance();
	}

	@Override
	protected void onDestroy() {
		// Cancels any pending tick so the countdown cannot touch views of a destroyed screen.
		handler.removeCallbacks(countdownRunnable);
		super.onDestroy();
	}

	public void onClick(View view) {
		if (view.getId() == R.id.water_left_button) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		} else if (view.getId() == R.id.record_time) {
			// Clears the old code, then restarts the same 60-second wait and requests a new SMS.
			codeInput.setText("");
			countdownView.setEnabled(false);
			secondsLeft = 60;
			handler.postDelayed(countdownRunnable, 1000);
			requestSmsCode(phone, 2);
		} else if (view.getId() == R.id.submit_button) {
			// Checks run in this order: empty code, empty password, then a length outside 6..16; a
			// 5-character password gets the length toast, and one of 16 characters passes.
			if (codeInput.getText().toString().trim().length() == 0) {
				Toast.makeText(getApplicationContext(), "请输入验证码",
						Toast.LENGTH_SHORT).show();
			} else if (passwordInput.getText().toString().trim().length() == 0) {
				Toast.makeText(getApplicationContext(), "请输入新密码",
						Toast.LENGTH_SHORT).show();
			} else if (passwordInput.getText().toString().trim().length() < 6
					|| passwordInput.getText().toString().trim().length() > 16) {
				Toast.makeText(getApplicationContext(), "您输入的密码长度不对",
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					RequestParams params = new RequestParams();
					JSONObject param = new JSONObject();

					param.put("phone", phone);
					param.put("sms", codeInput.getText().toString().trim());
					// Sent as the upper-cased Util.md5 of the trimmed input, the same form
					// LoginActivity sends.
					param.put("password",
							Util.md5(passwordInput.getText().toString().trim())
									.toUpperCase());
					param.put("app_id",
							session.getAppId());
					param.put("app_version",
							session.getAppVersion());
					params.put("param", param.toString());
					// Same rule as the first step: the user session identifies logged-in users,
					// the device id everyone else.
					if (AppConfig.getInstance().isLoggedIn()) {
						params.put("request",
								session.getUserSession()
										.toString());
					} else {
						params.put("request",
								session.getDeviceId());
					}
					params.put("action", "forget_password");
					HttpClientHolder.client.post(ApiConfig.baseUrl,
							params, new ForgetPassSubmitCallback(this));

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this,
							getResources().getString(R.string.connect_error),
							Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	/**
	 * Always sends the device id as request, unlike submit, which prefers the session when logged
	 * in; the reply goes to ForgetPassSendCodeCallback, and exceptions are only printed, with no
	 * toast.
	 */
	private void requestSmsCode(String phone, int type) {
		try {
			RequestParams params = new RequestParams();
			JSONObject param = new JSONObject();

			params.put("request", AppConfig.getInstance().getDeviceId());
			params.put("action", "get_sms");
			param.put("phone", phone);
			param.put("type", 2);
			param.put("app_id", AppConfig.getInstance().getAppId());
			param.put("app_version", AppConfig.getInstance()
					.getAppVersion());
			params.put("param", param.toString());
			HttpClientHolder.client.post(ApiConfig.baseUrl,
					params, new ForgetPassSendCodeCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
