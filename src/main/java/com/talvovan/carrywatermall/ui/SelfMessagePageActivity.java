/*
 * Profile screen showing the user's phone number and points, with back and logout buttons in the
 * title bar. onCreate binds the views, attaches the click listeners and starts a worker thread
 * running SelfMessageRefreshRunnable with this activity. The handler field is a SelfMessageHandler
 * built with the activity at construction. logout posts a logout action carrying the session and
 * the mobile field, and LogoutResponseHandler receives the reply.
 */
package com.talvovan.carrywatermall.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvovan.carrywatermall.BaseActivity;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.common.ApiConfig;
import com.talvovan.carrywatermall.common.HttpClientHolder;
import com.talvovan.carrywatermall.common.LoadingDialog;
import com.talvovan.carrywatermall.model.AppConfig;

import org.json.JSONObject;

public class SelfMessagePageActivity extends BaseActivity {

	private Button exitButton, backButton;
	private TextView titleView;
	/**
	 * Holds the AppConfig singleton, read once in onCreate and used by logout for the session and
	 * app details.
	 */
	AppConfig session;

	TextView pointsView;

	/**
	 * Stays null until something assigns it. logout sends it as phone, and JSONObject.put drops
	 * the key when the value is null.
	 */
	String mobile;
	TextView phoneView;

	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_message);

		session = AppConfig.getInstance();
		loadingDialog = new LoadingDialog(SelfMessagePageActivity.this,
				R.style.mydialog);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linerlayout_content);

		backButton = (Button) findViewById(R.id.water_left_button);
		phoneView = (TextView) findViewById(R.id.phone_number);
		findViewById(R.id.carry_water_integration);

		// 积分
		pointsView = (TextView) findViewById(R.id.carry_water_integration_value);
		exitButton = (Button) findViewById(R.id.water_right_button);
		titleView = (TextView) findViewById(R.id.middle_title);
		titleView.setText("个人信息");

		linearLayout.setOnClickListener(new SelfMessageNoOpListener(this));

		backButton.setOnClickListener(new SelfMessageBackListener(this));
		// The right title button serves as the logout button here, so it is made visible and given
		// the exit icon.
		exitButton.setVisibility(View.VISIBLE);
		exitButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_exit_button));
		exitButton.setOnClickListener(new LogoutClickListener(this));

		// The worker thread starts in onCreate, above the handler field's declaration. Field
		// initializers run in the constructor, so handler is already set by then.
		new Thread(new SelfMessageRefreshRunnable(this)).start();

	}

	Handler handler = new SelfMessageHandler(this);

	// 发送退出登录请求
	void logout() {
		try {
			RequestParams params = new RequestParams();
			JSONObject param = new JSONObject();
			// Unlike QueryActivity, request here is always the user session and no sig parameter
			// is added.
			params.put("request", session.getUserSession());
			params.put("action", "logout");
			param.put("phone", mobile);
			param.put("app_id", session.getAppId());
			param.put("app_version", session.getAppVersion());
			params.put("param", param.toString());
			HttpClientHolder.client.post(ApiConfig.baseUrl, params,
					new LogoutResponseHandler(this));
		} catch (Exception e) {
			// Any exception while building or posting the request shows the connection-error
			// toast.
			e.printStackTrace();
			Toast.makeText(this,
					getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
		}
	}

}
