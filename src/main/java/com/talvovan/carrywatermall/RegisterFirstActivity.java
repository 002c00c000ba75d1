/*
 * First registration screen. It shows a title bar with Back and Next buttons and a phone-number
 * input. Next checks the number, then posts a "phone_register" action to ApiConfig.baseUrl, and
 * RegisterFirstCallback handles the reply. Taps on the root layout go to
 * RegisterFirstKeyboardListener.
 */
package com.talvovan.carrywatermall;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvovan.carrywatermall.common.ApiConfig;
import com.talvovan.carrywatermall.common.HttpClientHolder;
import com.talvovan.carrywatermall.model.AppConfig;


import org.json.JSONObject;

/**
 * 注册—1
 * 
 */
public class RegisterFirstActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Package-private, so other classes in this package can read the entered number.
	 */
	EditText phoneEditText;
	private AppConfig appConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_first);
		LinearLayout layout = (LinearLayout) findViewById(R.id.login_title);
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
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("下一步");
		rightButton.setBackgroundColor(getResources().getColor(
				R.color.navgation_title_color));
		rightButton.setTextColor(getResources().getColor(R.color.bg_white));
		rightButton.setOnClickListener(this);

		phoneEditText = (EditText) findViewById(R.id.phone_number);
		LinearLayout rootLayout = (LinearLayout) findViewById(R.id.register_ll_main);
		rootLayout.setOnClickListener(new RegisterFirstKeyboardListener(this));
		this.appConfig = AppConfig.getInstance();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.water_left_button) {
			// Uses the right-slide animations for leaving this screen.
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		} else if (view.getId() == R.id.water_right_button) {
			// Trimming removes only the ends, so the number must be exactly 11 characters. For
			// example, " 138 0013 8000 " trims to 13 characters and is rejected here before
			// PHONE_PATTERN is tried.
			if (!((phoneEditText.getText().toString().trim() == null)||phoneEditText.getText().toString().trim().length()!=11)) {
				if (!PHONE_PATTERN.matcher(phoneEditText.getText().toString().trim()).matches()) {
					Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				} else {
					try {
						RequestParams params = new RequestParams();
						JSONObject param = new JSONObject();
						// The fields are gathered into one JSON object and sent as the single form
						// field "param".
						param.put("phone", phoneEditText.getText().toString().trim());
						param.put("app_id", this.appConfig.getAppId());
						param.put("app_version",this.appConfig.getAppVersion());
						params.put("param", param.toString());
						// The "request" field carries the session string when logged in and the
						// device id otherwise.
						if (AppConfig.getInstance().isLoggedIn())
							params.put("request", this.appConfig.getUserSession().toString());
						else {
							params.put("request", this.appConfig.getDeviceId());
						}
						params.put("action", "phone_register");
						System.out.println(params);
						HttpClientHolder.client.post(ApiConfig.baseUrl,params, new RegisterFirstCallback(this));
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(this,getResources().getString(R.string.connect_error),Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
