/*
 * Screen where the user types a supervision code into four or five four-character boxes and
 * queries it on the server with the piats_query action. onCreate links the boxes through
 * VerifyCodeWatcher instances and builds a coloured header from the count in the launching intent.
 * It routes back and query clicks to onClick. onClick checks for 16 or 20 characters and joins
 * them. It then builds a request signed with location and app details from AppConfig and posts it,
 * with QueryResponseHandler handling the reply.
 */
package com.talvovan.carrywatermall.ui;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvovan.carrywatermall.BaseActivity;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.common.ApiConfig;
import com.talvovan.carrywatermall.common.HttpClientHolder;
import com.talvovan.carrywatermall.common.Util;
import com.talvovan.carrywatermall.common.VerifyCodeWatcher;
import com.talvovan.carrywatermall.model.AppConfig;

import org.json.JSONObject;

public class QueryActivity extends BaseActivity implements View.OnClickListener {
	private Button backButton;
	private TextView titleView;
	private EditText firstInput, secondInput, thirdInput, fourthInput,
			fifthInput;
	private Button queryButton;
	String firstCode, secondCode, thirdCode, fourthCode, fifthCode;
	private TextView headerTextView;

	/**
	 * Count taken from the launching intent's piatsNum extra and shown in red in the header.
	 */
	private int piatsNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_anifake_two);

		// getExtras returns null when the intent has no extras, so this activity must be started
		// with piatsNum set.
		Bundle bundle = getIntent().getExtras();
		piatsNum = bundle.getInt("piatsNum");

		// 返回按钮
		backButton = (Button) findViewById(R.id.water_left_button);
		findViewById(R.id.water_right_button).setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		backButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_return_button));
		titleView = (TextView) findViewById(R.id.middle_title);
		titleView.setText("示例应用");

		firstInput = (EditText) findViewById(R.id.first_input);
		secondInput = (EditText) findViewById(R.id.two_input);
		thirdInput = (EditText) findViewById(R.id.three_input);
		fourthInput = (EditText) findViewById(R.id.four_input);
		fifthInput = (EditText) findViewById(R.id.fifth_input);

		// Each watcher gets the next box. The fifth box passes itself and true instead of a next
		// box.
		firstInput.addTextChangedListener(new VerifyCodeWatcher(secondInput,
				false, this));
		secondInput.addTextChangedListener(new VerifyCodeWatcher(thirdInput,
				false, this));

		thirdInput.addTextChangedListener(new VerifyCodeWatcher(fourthInput,
				false, this));
		fourthInput.addTextChangedListener(new VerifyCodeWatcher(fifthInput,
				false, this));
		fifthInput.addTextChangedListener(new VerifyCodeWatcher(fifthInput,
				true, this));

		queryButton = (Button) findViewById(R.id.query_resule);
		queryButton.setOnClickListener(this);

		RelativeLayout view = (RelativeLayout) findViewById(R.id.home_tow);
		view.setOnClickListener(new HideKeyboardListener(this));

		findViewById(R.id.button_view);

		headerTextView = (TextView) findViewById(R.id.home_page_header_blew);
		// The digit count sets where the red span ends. For piatsNum 350, numLength is 3.
		String numString = String.valueOf(piatsNum);
		int numLength = numString.length();
		SpannableString span = new SpannableString("已有" + piatsNum
				+ "桶水通过挑水检验");
		// The text starts with a two-character prefix. The spans cover 0–2 for the prefix, 2 to
		// 2+numLength for the number and the rest for the suffix. With 350 that is 0–2, 2–5 and 5
		// to the end.
		span.setSpan(
				new ForegroundColorSpan(
						getResources().getColor(R.color.navgation_title_color)),
				0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(Color.RED), 2, 2 + numLength,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(
				new ForegroundColorSpan(
						getResources().getColor(R.color.navgation_title_color)),
				2 + numLength, span.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		headerTextView.setText(span);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.water_left_button:
			// Closes the screen with a slide-right transition.
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		case R.id.query_resule:

			firstCode = firstInput.getText().toString().trim();
			secondCode = secondInput.getText().toString().trim();
			thirdCode = thirdInput.getText().toString().trim();
			fourthCode = fourthInput.getText().toString().trim();
			fifthCode = fifthInput.getText().toString().trim();
			// && binds tighter than ||, so this accepts either all five boxes at four characters
			// (20 total) or the first four at four characters with any fifth-box content. For
			// example, boxes of 4, 4, 4, 4 and 2 characters pass the second test, and the two
			// extra characters are dropped below.
			if (firstCode.length() == 4 && secondCode.length() == 4
					&& thirdCode.length() == 4 && fourthCode.length() == 4
					&& fifthCode.length() == 4
					|| firstCode.length() == 4 && secondCode.length() == 4
					&& thirdCode.length() == 4 && fourthCode.length() == 4) {

			} else {
				// 输入内容不足四个数字
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("输入的监管码必须是20位（或16位）");
				builder.setPositiveButton("确定", new QueryDialogNoOpListener(
						this));
				builder.show();

				// Returning here stops before any request is built.
				return;
			}

			try {
				RequestParams params = new RequestParams();
				JSONObject param = new JSONObject();

				// A logged-in user sends the session as request. Otherwise the device id is sent,
				// and the same value is the third argument to Util.sign below.
				if (AppConfig.getInstance().isLoggedIn()) {
					params.put("request", AppConfig.getInstance()
							.getUserSession().toString());
				} else {
					params.put("request", AppConfig.getInstance().getDeviceId());
				}
				params.put("action", "piats_query");

				// The same five-box test picks the 20-character code. Otherwise only the first
				// four boxes are joined into a 16-character code.
				if (firstCode.length() == 4 && secondCode.length() == 4
						&& thirdCode.length() == 4 && fourthCode.length() == 4
						&& fifthCode.length() == 4) {
					param.put("piats", firstCode + secondCode + thirdCode
							+ fourthCode + fifthCode);
				} else {
					// fifthCode is cleared so it matches what was sent.
					fifthCode = "";
					param.put("piats", firstCode + secondCode + thirdCode
							+ fourthCode);
				}

				param.put("longitude", AppConfig.getInstance().getLongitude());
				param.put("latitude", AppConfig.getInstance().getLatitude());

				param.put("app_id", AppConfig.getInstance().getAppId());
				param.put("app_version", AppConfig.getInstance().getAppVersion());

				// param is not modified between signing and sending, so both toString calls give
				// the text that was signed.
				if (AppConfig.getInstance().isLoggedIn()) {
					params.put("sig", Util.sign(
							AppConfig.getInstance().getSignKey(),
							param.toString(), AppConfig.getInstance()
									.getUserSession()));
				} else {
					params.put("sig", Util.sign(
							AppConfig.getInstance().getSignKey(),
							param.toString(), AppConfig.getInstance()
									.getDeviceId()));
				}
				params.put("param", param.toString());

				System.out.println("===:" + params.toString());
				// The post is asynchronous, and QueryResponseHandler receives the reply.
				HttpClientHolder.client.post(ApiConfig.baseUrl, params,
						new QueryResponseHandler(this));
			} catch (Exception e) {
				// Any exception while building or posting the request shows the connection-error
				// toast.
				e.printStackTrace();
				Toast.makeText(
						getApplicationContext(),
						getApplicationContext().getResources().getString(
								R.string.connect_error), Toast.LENGTH_SHORT)
						.show();

			}
		}
	}

}
