/*
 * Shows one call-water order passed in by intent extras and lets the user confirm receipt.
 * onCreate binds the views, shows the receipt button only for status 1 or 6, and posts
 * call_order_detail, which DetailsCallback handles. Tapping the receipt button opens a cached
 * MessageDialog. Status 1 gets a one-button notice that the order is still being processed, and
 * status 6 gets a two-button confirmation whose buttons receive listener classes holding this
 * activity. confirmReceipt is the static helper that posts confirm_call_order with FinishCallback.
 */
package com.talvovan.carrywatermall.orderrecoder;

import android.content.Intent;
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
import com.talvovan.carrywatermall.common.MessageDialog;
import com.talvovan.carrywatermall.model.AppConfig;

import org.json.JSONObject;

public class CallWaterRecordDetailsActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * These are package-visible so that other classes in this package that are handed this
	 * activity can reach them.
	 */
	TextView usernameView;
	TextView phoneView;
	TextView addressView;
	TextView amountView;
	TextView distributionView;
	TextView brandView;
	TextView timeView;
	TextView remarkView;
	AppConfig appState;
	String orderNumber;
	int position;
	/**
	 * Static, so one handler is shared by every instance and outlives any one activity; setHandler
	 * replaces it.
	 */
	static Handler handler;
	String waterBrand;
	private Button receiptButton;
	private String orderStatus;
	MessageDialog confirmDialog;
	MessageDialog processingDialog;
	String consignee;
	String consigneePhone;
	String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_water_record_details);
		
		appState = AppConfig.getInstance();
		
		Intent intent = getIntent();
		orderNumber = intent.getStringExtra("orderNumber");
		waterBrand = intent.getStringExtra("waterBrand");
		orderStatus = intent.getStringExtra("orderStatus");
		consignee = intent.getStringExtra("consignee");
		consigneePhone = intent.getStringExtra("consignee_phone");
		address = intent.getStringExtra("address");
		// position defaults to 1 when the extra is absent.
		position = intent.getIntExtra("position", 1);

		LinearLayout call_water_detail_title =(LinearLayout) this.findViewById(R.id.call_water_record_detail_title);
		Button return_button = (Button) call_water_detail_title.findViewById(R.id.water_left_button);
		return_button.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.title_return_button));
		return_button.setOnClickListener(this);
		
		TextView titleTextView=(TextView)call_water_detail_title.findViewById(R.id.middle_title);
		titleTextView.setText("订单详情");
		
		Button right_button=(Button)call_water_detail_title.findViewById(R.id.water_right_button);
		right_button.setVisibility(View.GONE);
		
		usernameView = (TextView) this.findViewById(R.id.buy_water_username);
		phoneView = (TextView) this.findViewById(R.id.phone_number);
		addressView = (TextView) this.findViewById(R.id.send_water_address);
		brandView = (TextView) this.findViewById(R.id.water_brand);
		timeView = (TextView) this.findViewById(R.id.order_time);
		amountView = (TextView) this.findViewById(R.id.order_amount);
		distributionView = (TextView) this.findViewById(R.id.distribution_businesses);
		remarkView = (TextView) this.findViewById(R.id.call_beizhu_number);
		
		receiptButton = (Button) findViewById(R.id.shouhuo_button);
		receiptButton.setOnClickListener(this);
		
		// The intent must carry orderStatus, or these equals calls throw. Any status other than 1
		// or 6 hides the receipt button, so onClick only ever sees those two.
		if(!orderStatus.equals("1") && !orderStatus.equals("6"))
			receiptButton.setVisibility(View.GONE);
		
		 try {
		        
		    	RequestParams params = new RequestParams();
		    	
		    	JSONObject dataJson = new JSONObject();
		    	params.put("request", appState.getUserSession());
		    	params.put("action", "call_order_detail");
		    	
		    	dataJson.put("order_no", orderNumber);
		    	dataJson.put("app_id", appState.getAppId());
		    	dataJson.put("app_version", appState.getAppVersion());
		    	params.put("param", dataJson.toString());
		    	System.out.println("叫水详情 params:" + params);
		    	HttpClientHolder.client.post(ApiConfig.baseUrl, params, new DetailsCallback(this));

		    	
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(CallWaterRecordDetailsActivity.this, this.getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
			}
	}
	
	public void onClick(View view)
	{
	 	if(view.getId()==R.id.water_left_button){
	    	finish();
	    	overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	    }else if(view.getId()==R.id.shouhuo_button){
	    	if(orderStatus.equals("1")){
	    		// Each dialog is created once and reused; its text and listeners are set again on
	    		// every click.
	    		if(processingDialog==null){
	    			// Mode 1 hides the cancel button, leaving only OK.
	    			processingDialog = new MessageDialog(this, R.style.mydialog, 1);
	    		}
	    		// show() comes first because MessageDialog finds its views in onCreate, which runs
	    		// on the first show. Setting text before that would reach views that are not yet
	    		// set.
	    		processingDialog.show();
	    		processingDialog.setTitleText("提示");
	    		processingDialog.setContentText("订单正在处理中，咱不能确认收货！");
	    		processingDialog.setOkText("确定");
	    		processingDialog.setCanceledOnTouchOutside(false);
	    		Button okButton=(Button)processingDialog.findViewById(R.id.public_dialog_button_ok);
	    		okButton.setOnClickListener(new DialogDismissListener(this));
	    	}else if(orderStatus.equals("6")){
	    		if(confirmDialog==null){
	    			// Mode 2 keeps both buttons visible.
	    			confirmDialog = new MessageDialog(this, R.style.mydialog, 2);
	    		}
	    		confirmDialog.show();
	    		confirmDialog.setTitleText("提示");
	    		confirmDialog.setContentText("如果水已经送达，请确认！");
	    		// The labels are placed crosswise. The OK button carries the cancel label and
	    		// DismissClickListener, while the cancel button carries the confirm label and
	    		// DismissAndRefreshClickListener.
	    		confirmDialog.setOkText("取消");
	    		confirmDialog.setCancelText("确认");
	    		confirmDialog.setCanceledOnTouchOutside(false);
	    		Button okButton=(Button)confirmDialog.findViewById(R.id.public_dialog_button_ok);
	    		Button cancelButton=(Button)confirmDialog.findViewById(R.id.public_dialog_button_cancel);
	    		okButton.setOnClickListener(new DismissClickListener(this));
	    		cancelButton.setOnClickListener(new DismissAndRefreshClickListener(this));

	    	}
	    	
	    }
	}
	
	/**
	 * Stores the handler in the static field, replacing any earlier one for all instances.
	 */
	public static void setHandler(Handler handler) {
		CallWaterRecordDetailsActivity.handler = handler;
	}

	// Sends the "confirm_call_order" request for the given call order number
	static void confirmReceipt(CallWaterRecordDetailsActivity activity, String orderNo) {
		 try {
		        
		    	// The activity is passed explicitly, so a caller needs only a reference to it. Its
		    	// appState must already have been set by onCreate.
		    	RequestParams params = new RequestParams();
		    	
		    	JSONObject dataJson = new JSONObject();
		    	params.put("request", activity.appState.getUserSession());
		    	params.put("action", "confirm_call_order");
		    	
		    	dataJson.put("app_id", activity.appState.getAppId());
		    	dataJson.put("app_version", activity.appState.getAppVersion());
		    	// The order number is sent under call_order_no, not the order_no key that the
		    	// detail request uses.
		    	dataJson.put("call_order_no", orderNo);
		    	params.put("param", dataJson.toString());
		    	System.out.println("确认收获 params:" + params);
		    	HttpClientHolder.client.post(ApiConfig.baseUrl, params, new FinishCallback(activity));

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity, activity.getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
			}
	}
}
