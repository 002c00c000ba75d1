/*
 * First step of password recovery: the screen takes a mobile number, checks it and posts a
 * phone_forget_password action through the shared HTTP client. The request carries a JSON param
 * string with the phone, app id and version. Its request field holds the user session when logged
 * in and the device id otherwise. ForgetPassCallback receives this activity and handles the server
 * reply.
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

import java.util.regex.Matcher;

import org.json.JSONObject;

public class ForgetPassFirstActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private AppConfig session;
	EditText phoneInput;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_first);

		LinearLayout forget_password_title = (LinearLayout) findViewById(R.id.login_title);
		Button water_left_button = (Button) forget_password_title
				.findViewById(R.id.water_left_button);
		// The left title button acts as back; a tap finishes the screen with the reverse slide.
		water_left_button.setBackgroundDrawable(this.getResources()
				.getDrawable(R.drawable.title_return_button));
		water_left_button.setOnClickListener(this);
		TextView middle_title = (TextView) forget_password_title
				.findViewById(R.id.middle_title);
		middle_title.setText("忘记密码");

		Button water_right_button = (Button) forget_password_title
				.findViewById(R.id.water_right_button);
		// The right title button is shown and reused as the Next action, which triggers validation
		// and the request.
		water_right_button.setVisibility(View.VISIBLE);
		water_right_button.setText("下一步");
		water_right_button.setBackgroundColor(this.getResources().getColor(
				R.color.navgation_title_color));
		water_right_button
				.setTextColor(getResources().getColor(R.color.bg_white));
		water_right_button.setOnClickListener(this);

		phoneInput = (EditText) findViewById(R.id.phone_number);

		// The AppConfig singleton supplies the app id, version, session and device id for the
		// request.
		session = AppConfig.getInstance();
	}

	public void onClick(View view) {
		if (view.getId() == R.id.water_left_button) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		} else if (view.getId() == R.id.water_right_button) {
			// Any input whose trimmed length is not 11 is rejected before the pattern runs; a
			// 10-digit entry gets the error toast straight away.
			if (phoneInput.getText().toString().trim() == null
					|| phoneInput.getText().toString().trim().length() != 11) {
				Toast.makeText(getApplicationContext(), "请输入正确的手机号码",
						Toast.LENGTH_SHORT).show();
			} else {
				// PHONE_PATTERN then checks the prefix: 13812345678 passes, while 16012345678
				// fails even though it has 11 digits.
				Matcher m = PHONE_PATTERN.matcher(phoneInput.getText().toString().trim());

				if (!m.matches()) {
					Toast.makeText(getApplicationContext(), "请输入正确的手机号码",
							Toast.LENGTH_SHORT).show();
				} else {
					try {
						RequestParams params = new RequestParams();
						JSONObject param = new JSONObject();
						param.put("phone", phoneInput.getText().toString()
								.trim());
						param.put("app_id",
								session.getAppId());
						param.put("app_version",
								session.getAppVersion());
						params.put("param", param.toString());
						// Logged-in users identify the request by their session, guests by their
						// device id.
						if (AppConfig.getInstance().isLoggedIn()) {
							params.put("request",
									session.getUserSession()
											.toString());
						} else {
							params.put("request",
									session.getDeviceId());
						}
						params.put("action", "phone_forget_password");
						System.out.println(params);
						// The server's answer is passed to ForgetPassCallback, which holds this
						// activity.
						HttpClientHolder.client.post(ApiConfig.baseUrl,
								params, new ForgetPassCallback(this));

					} catch (Exception e) {
						// Reached when building or posting the request throws, for example a
						// JSONException from put; the user sees the connect_error string.
						e.printStackTrace();
						Toast.makeText(this,
								getResources().getString(R.string.connect_error),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
}
