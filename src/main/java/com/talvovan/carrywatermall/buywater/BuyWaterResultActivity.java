/*
 * Shows the outcome of a water-purchase payment, chosen by the boolean "result" extra, and reports
 * a successful payment to the server. On success it builds a signed "pay_order" request from the
 * shared OrderInfo and AppConfig singletons and posts it asynchronously, with the reply handled by
 * BuyWaterResultCallback. On failure it only turns the screen into a retry prompt. Button taps and
 * the Back key branch on the same paySuccess flag: success closes the whole activity stack, and
 * failure returns to the previous screen.
 */
package com.talvovan.carrywatermall.buywater;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvovan.carrywatermall.BaseActivity;
import com.talvovan.carrywatermall.BaseApplication;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.callwater.SelectOrderActivity;
import com.talvovan.carrywatermall.common.ApiConfig;
import com.talvovan.carrywatermall.common.HttpClientHolder;
import com.talvovan.carrywatermall.common.Util;
import com.talvovan.carrywatermall.model.AppConfig;
import com.talvovan.carrywatermall.model.OrderInfo;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 购江水支付结果页面
 */
public class BuyWaterResultActivity extends BaseActivity implements OnClickListener {
	private Button backButton;
	private Button lookButton;
	private Button backHomeButton;
	private TextView middleTitle;
	private TextView resultTitle;
	private TextView resultContent;
	private ImageView resultIcon;
	/**
	 * Set once in onCreate from the "result" extra; onClick and onKeyDown read it to choose
	 * between the success and failure paths.
	 */
	private boolean paySuccess;
	private String waterName;
	private String paymentName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_waterresult);
		// getExtras() is used without a null check, so this screen must be started with an extras
		// bundle. A missing "result" boolean reads as false and takes the failure path.
		waterName = getIntent().getExtras().getString("water_name");
		paySuccess = getIntent().getExtras().getBoolean("result");
		paymentName = getIntent().getExtras().getString("pm_name");
		
		backButton = (Button) findViewById(R.id.water_left_button);
		middleTitle = (TextView) findViewById(R.id.middle_title);
		resultTitle = (TextView) findViewById(R.id.buy_result_title);
		resultIcon = (ImageView) findViewById(R.id.buy_result_icon);
		backButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_return_button));

		lookButton = (Button) findViewById(R.id.buy_result_content_look);
		lookButton.setOnClickListener(this);
		backHomeButton = (Button) findViewById(R.id.jiaoshuibuy_button_button);
		backHomeButton.setOnClickListener(this);
		resultContent = (TextView) findViewById(R.id.buy_result_content);
		if (paySuccess) {
			
			 try {
				 OrderInfo orderInfo = OrderInfo.getInstance();
				 RequestParams par = new RequestParams();
				 AppConfig mAppConfig=AppConfig.getInstance();
				// The JSON "param" string is what "sig" is computed over, together with the sign
				// key and user session, so the JSON must not change between serialising and
				// signing.
				JSONObject json = new JSONObject();
				long t=System.currentTimeMillis();
				par.put("request", AppConfig.getInstance().getUserSession());
				par.put("action", "pay_order");
				json.put( "order_no",orderInfo.getOrderNo()); 
				json.put("app_id",mAppConfig.getAppId());
				json.put("app_version",mAppConfig.getAppVersion()); 
				json.put( "order_amount",orderInfo.getSum());
				par.put("param",json.toString());
				par.put("sig", Util.sign(mAppConfig.getSignKey(),json.toString(),AppConfig.getInstance().getUserSession()));
				System.out.println(par);
				// The post is asynchronous, so the success texts below are set at once rather than
				// after the server replies.
				HttpClientHolder.client.post(ApiConfig.baseUrl,
						par, new BuyWaterResultCallback(
								this));
	
			} catch (Exception e) {
				e.printStackTrace();
			}
			middleTitle.setText("支付成功");
			resultTitle.setText("支付成功");
			backButton.setVisibility(View.GONE);
			resultIcon.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.payment_success));
		} else {
			// The failure message names the water and payment method from the extras. String
			// concatenation turns a missing extra into the text "null".
			resultContent.setText("您已购买的" + waterName + "("+paymentName+"),未能成功支付，请您返回重新支付");
			resultIcon.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.payment_fail));
			middleTitle.setText("支付失败");
			resultTitle.setText("支付失败");
			backButton.setVisibility(View.GONE);
			// Only the look button stays visible, restyled as the "return and pay again" button,
			// because its failure branch in onClick just finishes this screen.
			backHomeButton.setVisibility(View.GONE);
			lookButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.home_page_button));
			lookButton.setText("返回重新支付");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.water_left_button:
			if (paySuccess) {
				getApplication();
				BaseActivity.finishAll();
			}else {
				finish();
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
			break;
		case R.id.buy_result_content_look:
			if (paySuccess) {
				((BaseApplication) getApplication()).setOrdersChanged(true);
				BaseActivity.finishAll();
			}else {
				finish();
				overridePendingTransition(0,R.anim.slide_down_out);
			}
			break;
		case R.id.jiaoshuibuy_button_button:
			// All activities are closed first, then SelectOrderActivity is started from this
			// context, and this screen is finished as well.
			BaseActivity.finishAll();
			startActivity(new Intent(BuyWaterResultActivity.this,
					SelectOrderActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After a successful payment the Back key is consumed by returning true, so the user
		// cannot step back into the payment screens. Other keys, and every key after a failed
		// payment, get the default handling.
		if (paySuccess) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				return true;
			}else {
				return super.onKeyDown(keyCode, event);
			}
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
