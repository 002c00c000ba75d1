/*
 * Shows the call-water success screen for the order number passed in as buy_order_no. The alert
 * button posts a cancel_call_order request carrying that number and leaves the outcome to
 * CallWaterSuccessCallback, which closes the screen when the reply reports success. The submit
 * button just closes the screen with a slide-down, and the back button closes it with a
 * slide-right.
 */
package com.talvovan.carrywatermall.callwater;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talvovan.carrywatermall.BaseActivity;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.common.ApiConfig;
import com.talvovan.carrywatermall.common.HttpClientHolder;
import com.talvovan.carrywatermall.model.AppConfig;

import org.json.JSONObject;

public class CallWaterSuccessActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private Button backButton;
	private Button alertButton;
	private Button submitButton;
	private String orderNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.call_water_success);

		backButton = (Button) findViewById(R.id.water_left_button);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.middle_title);
		titleView.setText("叫水成功");
		backButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_return_button));

		alertButton = (Button) findViewById(R.id.alert_button);
		submitButton = (Button) findViewById(R.id.submit_button);
		alertButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
        // This is null when the extra is absent. In that case org.json's put drops the key, and
        // the cancel request goes out without a call_order_no.
        orderNo = this.getIntent().getStringExtra("buy_order_no");
	}

	@Override
	public void onClick(View view) {

		int id = view.getId();

		if (id == R.id.water_left_button) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		} 
		else if (id == R.id.alert_button) {
			String orderNo_td = orderNo;
			try {
				// 取消配送单
				RequestParams requestParams = new RequestParams();
				JSONObject jsonParams = new JSONObject();
				String userSession = AppConfig.getInstance().getUserSession();
				// The session travels in the top-level request field, while the app details and
				// the order number travel JSON-encoded in param. All three requests in this
				// package use this same envelope.
				requestParams.put("request", userSession);
				requestParams.put("action", "cancel_call_order");

				jsonParams.put("app_id", AppConfig.getInstance().getAppId());
				jsonParams.put("app_version", AppConfig.getInstance()
						.getAppVersion());
				jsonParams.put("call_order_no", orderNo_td);
				requestParams.put("param", jsonParams.toString());

				System.out.println(requestParams.toString());
				// The reply is handled asynchronously by CallWaterSuccessCallback, so the screen
				// stays open until that callback decides.
				HttpClientHolder.client.post(ApiConfig.baseUrl, requestParams,
						new CallWaterSuccessCallback(this));
			} catch (Exception e) {
				// A failure while building or posting the request is only printed. No toast
				// appears and the screen stays open.
				e.printStackTrace();
			}
		} else if (id == R.id.submit_button) {
			finish();
			overridePendingTransition(0,
					R.anim.slide_down_out);
		}
	}
}
