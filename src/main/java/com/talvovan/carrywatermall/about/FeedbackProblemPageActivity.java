/*
 * Screen where the user types a contact and a feedback text. The title bar's left button closes
 * the screen, and its right button sends the text to the shared HTTP client with action feedback.
 * FeedbackCallback handles the reply and finishes this activity on success. Both buttons share one
 * onClick, which hides the soft keyboard first.
 */
package com.talvovan.carrywatermall.about;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvovan.carrywatermall.BaseActivity;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.common.ApiConfig;
import com.talvovan.carrywatermall.common.HttpClientHolder;
import com.talvovan.carrywatermall.model.AppConfig;

import org.json.JSONObject;

public class FeedbackProblemPageActivity extends BaseActivity implements
		View.OnClickListener {
	// 联系方式
	private EditText contactEdit;
	// 内容编辑框
	private EditText feedbackEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_problem);

		LinearLayout feedback_title = (LinearLayout) findViewById(R.id.feedback_title);
		Button leftButton = (Button) feedback_title
				.findViewById(R.id.water_left_button);
		leftButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_return_button));
		leftButton.setOnClickListener(this);
		TextView middleTitle = (TextView) feedback_title
				.findViewById(R.id.middle_title);
		middleTitle.setText("意见反馈");
		Button rightButton = (Button) feedback_title
				.findViewById(R.id.water_right_button);
		// The title bar's right button is made visible and styled here as the submit button.
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundColor(getResources().getColor(
				R.color.navgation_title_color));
		rightButton.setTextColor(getResources().getColor(R.color.bg_white));
		rightButton.setText("确定");
		rightButton.setOnClickListener(this);

		contactEdit = (EditText) findViewById(R.id.contact_style);
		feedbackEdit = (EditText) findViewById(R.id.feedback_content);

	}

	@Override
	public void onClick(View v) {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus returns null when no view in the window has focus, and the window token
		// is read from it before either branch runs.
		inputManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		// 返回
		if (v.getId() == R.id.water_left_button) {
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		} else if (v.getId() == R.id.water_right_button) {
			// 文本框内容为空
			if ("".equals(feedbackEdit.getText().toString().trim())) {
				// The text is trimmed first, so input made only of spaces counts as empty and is
				// not sent.
				Toast.makeText(FeedbackProblemPageActivity.this, "反馈内容不能为空！",
						Toast.LENGTH_SHORT).show();
			} else {

				try {
					RequestParams params = new RequestParams();
					JSONObject param = new JSONObject();
					// 组装请求
					if (AppConfig.getInstance().isLoggedIn()) {
						// Same rule as the version check: the session when logged in, the device
						// id otherwise.
						params.put("request", AppConfig.getInstance()
								.getUserSession().toString());
					} else {
						params.put("request", AppConfig.getInstance()
								.getDeviceId());
					}
					params.put("action", "feedback");
					param.put("app_id", AppConfig.getInstance().getAppId());
					param.put("app_version", AppConfig.getInstance()
							.getAppVersion());
					param.put("imei", AppConfig.getInstance().getDeviceId());
					// 联系方式
					param.put("email", contactEdit.getText().toString().trim());
					// 反馈内容
					param.put("feedback", feedbackEdit.getText().toString()
							.trim());

					// The contact goes under the email key and the feedback text under feedback,
					// both trimmed, packed with the app details into one JSON string under param.
					params.put("param", param.toString());

					System.out.println("反馈内容参数:" + params.toString());
					// Sending is asynchronous, and the screen stays open until FeedbackCallback
					// sees return_code 0.
					HttpClientHolder.client.post(ApiConfig.baseUrl, params,
							new FeedbackCallback(this));
				} catch (Exception e) {
					// Exceptions while building the params reach this toast, and in that case no
					// request was posted.
					e.printStackTrace();
					Toast.makeText(
							FeedbackProblemPageActivity.this,
							getResources().getString(R.string.connect_error),
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
