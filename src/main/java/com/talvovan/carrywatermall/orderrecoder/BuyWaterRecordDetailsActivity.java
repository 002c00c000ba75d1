/*
 * Shows the details of one water-purchase order, identified by the order_number extra. onCreate
 * binds the title bar and detail views, then starts a chain of two requests. get_user_site is
 * handled by AddressListCallback, which posts buy_order_detail handled by BuyWaterDetailCallback,
 * which fills the views. The views, order number and appState are package-visible so that those
 * callbacks can read and write them directly.
 */
package com.talvovan.carrywatermall.orderrecoder;

import android.content.Intent;
import android.os.Bundle;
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
import com.talvovan.carrywatermall.model.AppConfig;

import org.json.JSONObject;

public class BuyWaterRecordDetailsActivity extends BaseActivity implements View.OnClickListener {
	
	
	/**
	 * Only BuyWaterDetailCallback fills these, and only once both requests succeed; until then
	 * they show whatever the layout gives them.
	 */
	TextView orderNumberView;
	TextView usernameView;
	TextView phoneView;
	TextView addressView;
	TextView packageView;
	TextView amountView;
	TextView totalAmountView;
	TextView moneyView;
	TextView distributionView;
	TextView remainView;
	String orderNumber;
	
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_water_record_details);
		
		Intent orderRecoderIntent = getIntent();
		// The extra key here is order_number, not the orderNumber key that
		// CallWaterRecordDetailsActivity reads.
		orderNumber = orderRecoderIntent.getStringExtra("order_number");

		LinearLayout buy_water_detail_title =(LinearLayout) this.findViewById(R.id.buy_water_record_detail_title);
		Button return_button = (Button) buy_water_detail_title.findViewById(R.id.water_left_button);
		return_button.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.title_return_button));
		return_button.setOnClickListener(this);
		
		TextView titleTextView=(TextView)buy_water_detail_title.findViewById(R.id.middle_title);
		titleTextView.setText("买水详情");
		
		Button right_button=(Button)buy_water_detail_title.findViewById(R.id.water_right_button);
		right_button.setVisibility(View.GONE);
		
		
		orderNumberView = (TextView) this.findViewById(R.id.order_number);
		usernameView = (TextView) this.findViewById(R.id.buy_water_username);
		phoneView = (TextView) this.findViewById(R.id.phone_number);
		addressView = (TextView) this.findViewById(R.id.send_water_address);
		packageView = (TextView) this.findViewById(R.id.buy_package_name);
		amountView = (TextView) this.findViewById(R.id.buy_water_amount);
		totalAmountView = (TextView) this.findViewById(R.id.order_total_amount);
		moneyView = (TextView) this.findViewById(R.id.order_money);
		distributionView = (TextView) this.findViewById(R.id.distribution_businesses);
		remainView = (TextView) this.findViewById(R.id.lave_amount);
		this.findViewById(R.id.lave_water_amount);
		
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		
		// appState must be set before the request below and before any callback runs, since both
		// read the session, app id and version from it.
		appState = AppConfig.getInstance();
		
		 try {
		        
		    	RequestParams params = new RequestParams();
		    	
		    	JSONObject dataJson = new JSONObject();
		    	// Every request posts three form fields: the user session under request, the
		    	// action name, and param holding a JSON string. This one needs only the app id and
		    	// version.
		    	params.put("request", appState.getUserSession());
		    	params.put("action", "get_user_site");
		    	
		    	dataJson.put("app_id", appState.getAppId());
		    	dataJson.put("app_version", appState.getAppVersion());
		    	params.put("param", dataJson.toString());
		    	System.out.println("获取用户地址信息 params:" + params);
		    	HttpClientHolder.client.post(ApiConfig.baseUrl, params, new AddressListCallback(this));

		    	
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(BuyWaterRecordDetailsActivity.this, this.getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
			}
	}
	
	public void onClick(View view)
	{
	 	// The back button closes the screen with a slide-right transition.
	 	if(view.getId()==R.id.water_left_button){
	    	finish();
	    	overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	    }else if(view.getId()==R.id.btn_submit){
	    }
	}
	/**
	 * Declared after the methods but set in onCreate; the callbacks reach it through the activity.
	 */
	AppConfig appState;
}
