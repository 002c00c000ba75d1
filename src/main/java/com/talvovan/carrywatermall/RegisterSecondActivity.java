/*
 * Second registration step for the phone number passed in the "phoneNum" extra. On creation it
 * requests an SMS code at once and starts a 60-second countdown: countdownRunnable is posted on
 * the handler one second later, and the resend link stays disabled. The Register button checks the
 * input, then posts a signed "register" action, and RegisterSubmitCallback handles the reply.
 * onDestroy removes the pending countdown.
 */
package com.talvovan.carrywatermall;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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


import org.json.JSONObject;

/**
 * 注册—2
 * 
 */
public class RegisterSecondActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView phoneTextView;
	private EditText verifyCodeEditText;
	EditText passwordEditText;
	private TextView agreementTextView;
	/**
	 * Package-private, like the fields below, so the countdown runnable and callbacks in this
	 * package can reach them.
	 */
	TextView sendSmsTextView;
	private CheckBox agreementCheckBox;
	private AppConfig appConfig;
	String phoneNumber;
	Handler handler = new Handler();
	/**
	 * Seconds left before a new SMS can be requested. It is reset to 60 before each post of
	 * countdownRunnable.
	 */
	int countdown;
	Runnable countdownRunnable = new RegisterSecondCountdown(this);

	LoadingDialog registerLoadingDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_second);

		registerLoadingDialog = new LoadingDialog(this, R.style.mydialog);
		LinearLayout layout = (LinearLayout) findViewById(R.id.login_title);
		// If the extra is missing, the displayed number is empty and the Register button's length
		// check rejects it.
		phoneNumber = getIntent().getStringExtra("phoneNum");
		Button leftButton = (Button) layout
				.findViewById(R.id.water_left_button);
		leftButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_return_button));
		leftButton.setOnClickListener(this);
		TextView middleTextView = (TextView) layout
				.findViewById(R.id.middle_title);
		middleTextView.setText("注册");
		Button rightButton = (Button) layout
				.findViewById(R.id.water_right_button);
		rightButton.setVisibility(View.GONE);
		phoneTextView = (TextView) findViewById(R.id.phone_number);
		phoneTextView.setText(phoneNumber);
		verifyCodeEditText = (EditText) findViewById(R.id.verfiy_number);
		passwordEditText = (EditText) findViewById(R.id.login_password);
		agreementTextView = (TextView) findViewById(R.id.user_register_agereement);

		// 注册
		Button loginButton = (Button) findViewById(R.id.register_button);
		loginButton.setOnClickListener(this);
		agreementCheckBox = (CheckBox) findViewById(R.id.check_box_agreement);
		agreementCheckBox.setChecked(true);
		agreementTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreementTextView.setOnClickListener(this);

		sendSmsTextView = (TextView) findViewById(R.id.send_sms);
		sendSmsTextView.setOnClickListener(this);

		LinearLayout rootLayout = (LinearLayout) findViewById(R.id.register_two_home_page);
		rootLayout.setOnClickListener(new RegisterSecondKeyboardListener(this));

		this.appConfig = AppConfig.getInstance();
		countdown = 60;
		// The countdown starts before the SMS request, so the resend link is disabled even if the
		// request fails.
		handler.postDelayed(countdownRunnable, 1000);
		sendSmsTextView.setEnabled(false);
		requestSms(phoneNumber, 1);
	}

	@Override
	protected void onDestroy() {
		// Removing the pending runnable stops the countdown from running against a destroyed
		// activity.
		handler.removeCallbacks(countdownRunnable);
		super.onDestroy();
	}

	public void onClick(View view) {
		if (view.getId() == R.id.water_left_button) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		} else if (view.getId() == R.id.send_sms) {
			// Resending clears the old code and restarts the same 60-second cycle used in
			// onCreate.
			verifyCodeEditText.setText("");
			sendSmsTextView.setEnabled(false);
			countdown = 60;
			handler.postDelayed(countdownRunnable, 1000);
			requestSms(phoneNumber, 1);
		} else if (view.getId() == R.id.user_register_agereement) {
			startActivity(new Intent(this, ProtocolActivity.class));
		} else if (view.getId() == R.id.register_button) {

			if (!((phoneTextView.getText().toString().trim() == null)||phoneTextView.getText().toString().trim().length()!=11)) {
				// Unlike the length check above, the pattern is matched against the untrimmed
				// displayed text.
				if (!PHONE_PATTERN.matcher(phoneTextView.getText().toString()).matches()) {
					Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				} else if (verifyCodeEditText.getText().toString().trim().length() == 0) {
					Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
				} else if (passwordEditText.getText().toString().trim().length() == 0) {
					Toast.makeText(getApplicationContext(), "请输入密码",
							Toast.LENGTH_SHORT).show();
				} else if ((passwordEditText.getText().toString().trim().length() >= 6)
						&& (passwordEditText.getText().toString().trim().length() <= 16)) {

					try {
						RequestParams params = new RequestParams();
						JSONObject param = new JSONObject();
						// The same timestamp goes into the "request" field and into Util.sign, so
						// both carry one value.
						long currentTime = System.currentTimeMillis();
						params.put("request", Long.toString(currentTime));
						params.put("action", "register");
						param.put("app_id", this.appConfig.getAppId());
						param.put("app_version",
								this.appConfig.getAppVersion());
						param.put("sms", verifyCodeEditText.getText()
								.toString().trim());
						param.put("phone", phoneNumber);
						// The password is sent as the upper-cased result of Util.md5 on the
						// trimmed text.
						param.put("password", Util.md5(passwordEditText.getText().toString().trim()).toUpperCase());
						// The signature covers param.toString() at this point. That same string is
						// sent below, so any field added to param after this line would not be
						// signed.
						params.put("sig", Util.sign(appConfig.getSignKey(),param.toString(),String.valueOf(currentTime)));
						params.put("param",param.toString());
						HttpClientHolder.client.post(ApiConfig.baseUrl,params,new RegisterSubmitCallback(this));
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(this,getResources().getString(R.string.connect_error),Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "您输入的密码长度不对", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Posts an unsigned "get_sms" action identified by the device id, and
	 * RegisterSecondSendCodeCallback handles the reply. Errors are only printed, and the countdown
	 * already started keeps running.
	 */
	private void requestSms(String phone, int type) {
		try {
			RequestParams params = new RequestParams();
			JSONObject param = new JSONObject();
			System.currentTimeMillis();
			params.put("request", AppConfig.getInstance().getDeviceId());
			params.put("action", "get_sms");
			param.put("phone", phone);
			param.put("type", 1);
			param.put("app_id", AppConfig.getInstance().getAppId());
			param.put("app_version", AppConfig.getInstance().getAppVersion());
			params.put("param", param.toString());
			HttpClientHolder.client.post(ApiConfig.baseUrl, params,new RegisterSecondSendCodeCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
