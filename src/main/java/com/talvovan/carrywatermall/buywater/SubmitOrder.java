/*
 * Confirms a water purchase and posts it to the server as a submit_buy_order request. onCreate
 * reads the brand, combo, quantity, bucket count, sum and station from the intent, shows them, and
 * requests the user's addresses with a SubmitOrderAddressCallback. The address views can be filled
 * by the static showAddress, by onResume when the shared address-added flag is set, or by
 * onActivityResult for request codes 202, 203 and 204. Every path except showAddress reads the
 * DeliveryInfo singleton and also sets siteId and the receiver fields. The pay button sends the
 * order only when all six required ids, siteId included, are non-empty.
 */
package com.talvovan.carrywatermall.buywater;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.talvovan.carrywatermall.common.LoadingDialog;
import com.talvovan.carrywatermall.model.AppConfig;
import com.talvovan.carrywatermall.model.DeliveryInfo;

import org.json.JSONObject;

public class SubmitOrder extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private Button backButton;

	TextView receiverView;
	TextView phoneView;
	TextView stationView;
	TextView addressView;
	private TextView comboView;
	private TextView quantityView;
	private Button invoiceButton;
	private TextView totalBucketsView;
	private Button payButton;//支付
	private TextView feeView;
	private EditText invoiceTitleInput;
	private EditText remarkInput;
	private LinearLayout addressLayout;
	private View invoiceLayout;

	/**
	 * Starts true, so the invoice title is sent unless the user toggles it off; while it is false,
	 * submitOrder sends an empty title.
	 */
	private boolean invoiceEnabled = true;

	private String stationId;//送水园区ID
	LoadingDialog loadingDialog;
	private String itemId;//产品ID，水的品牌
	private String pmId;//水的套餐
	String pmNum;//水的套餐数量
	String bucketNum;//水的套餐桶数
	/**
	 * Read with getFloat, so it is 0 when the extra is absent; it is shown after a ￥ sign and sent
	 * as a JSON number.
	 */
	float sum;
	String siteId;//送水地址id
	String receiverName;
	String receiverPhone;
	String deliveryAddress;
	String stationName;
/*
            请求参数含义说明
    	itemId 	用户选择水的品牌
		pmId 	用户选择水的套餐
		pmNum 	用户选择水的数量
		bucketNum 	用户合计所购买水的桶数
		invoiceTitle 	用户填写的发票抬头
		sum 	用户在结算界面显示的合计金额
		siteId 	用户选择的默认送水地址ID
		stationId 	该送水地址所对应的送水园区
        remark:用户备注信息*/
	String waterName;
	String pmName;
	String invoiceTitle;
	String remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.summit_order);
		loadingDialog = new LoadingDialog(SubmitOrder.this, R.style.mydialog);
		waterName = getIntent().getExtras().getString("water_name");
		itemId = getIntent().getExtras().getString("item_id");
		pmId = getIntent().getExtras().getString("pm_id");
		pmNum = getIntent().getExtras().getString("pm_num");
		// Cuts at the first dot, so "3.0" is shown and submitted as "3"; a value without a dot is
		// kept as is, and the extra must be present because contains is called on it.
		if(pmNum.contains(".")){
			pmNum = pmNum.substring(0,pmNum.indexOf("."));
		}
		bucketNum = getIntent().getExtras().getString("bucket_num");
		if(bucketNum.contains(".")){
			bucketNum = bucketNum.substring(0,bucketNum.indexOf("."));
		}
		sum = getIntent().getExtras().getFloat("sum");
		stationId = getIntent().getExtras().getString("station_id");
		pmName = getIntent().getExtras().getString("pm_name");

		backButton = (Button) findViewById(R.id.water_left_button);
		titleView = (TextView)findViewById(R.id.middle_title);
		titleView.setText("提交订单");
		backButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_return_button));
		backButton.setOnClickListener(this);
		findViewById(R.id.detail_ding_danhao);
		findViewById(R.id.xia_dan_timer);
		receiverView = (TextView) findViewById(R.id.shouhuoren);
		phoneView = (TextView) findViewById(R.id.shouhuodianhua);
		stationView = (TextView) findViewById(R.id.songhuoshiqu);
		addressView = (TextView) findViewById(R.id.songhuo_detail);
		comboView = (TextView) findViewById(R.id.submit_goumai_taocan);
		quantityView = (TextView) findViewById(R.id.submit_shuliang);
		invoiceButton = (Button) findViewById(R.id.submit_fapiao);
		invoiceButton.setOnClickListener(this);
		invoiceTitleInput = (EditText)findViewById(R.id.submit_fapiao_tou);
		totalBucketsView = (TextView) findViewById(R.id.submit_gongji_duoshaotong);
		feeView = (TextView) findViewById(R.id.submit_zhifu_feiyong);
		remarkInput = (EditText)findViewById(R.id.submti_liuyan);
		payButton = (Button) findViewById(R.id.submit_zhifubao_zhifu);
		payButton.setOnClickListener(this);
		addressLayout = (LinearLayout) findViewById(R.id.click_add_adress);
		addressLayout.setOnClickListener(this);
		invoiceLayout = findViewById(R.id.fapiao_id);

		// set text
		comboView.setText("购买套餐: " + pmName);
		quantityView.setText("购买数量: " + pmNum);
		totalBucketsView.setText(bucketNum+"桶");
		feeView.setText("￥"+sum+"元");
		try {
			RequestParams params = new RequestParams();
			AppConfig appConfig = AppConfig.getInstance();
			JSONObject param = new JSONObject();
			params.put("request", AppConfig.getInstance().getUserSession());
			params.put("action", "get_user_site");
			param.put("app_id", appConfig.getAppId());
			param.put("app_version", appConfig.getAppVersion());
			params.put("param", param.toString());
			System.out.println(params);
			HttpClientHolder.client.post(ApiConfig.baseUrl, params,
					new SubmitOrderAddressCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
        // The flag is cleared before use, so an address is applied only on the first resume after
        // it was set. SelectedAdress leaves its result unset while this flag is on, so this is the
        // path that shows such an address.
        if(AppConfig.getInstance().isAddressAdded()){
            AppConfig.getInstance().setAddressAdded(false);
			DeliveryInfo address = DeliveryInfo.getInstance();
			receiverView.setText("收货人: " + address.getSiteName());
			phoneView.setText(address.getSiteRegion());
			stationView.setText(address.getSiteAddress());
			addressView.setText(address.getSiteContact());
			siteId = address.getSiteId();
			applyAddress(address);
        }
    }

	// 显示收货地址
	static void showAddress(SubmitOrder order, String name, String phone, String station, String address) {
		// Only updates the four views; siteId and the receiver fields keep their previous values.
		order.receiverView.setText("收货人: " + name);
		order.phoneView.setText(phone);
		order.stationView.setText(station);
		order.addressView.setText(address);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.click_add_adress:
			Intent intent = new Intent(getApplicationContext(),
					SelectedAdress.class);
			startActivityForResult(intent, 203);
			break;
		case R.id.submit_zhifubao_zhifu:
			System.out.println("item_id:"+itemId);
			System.out.println("pm_id:"+pmId);
			System.out.println("pm_num:"+pmNum);
			System.out.println("bucket_num:"+bucketNum);
			System.out.println("sum:"+sum);
			System.out.println("station_id:"+stationId);
			System.out.println("site_id:"+siteId);
			// An empty item, combo, quantity, bucket, station or site value shows a toast and
			// sends nothing. siteId stays empty until an address is applied, so a missing address
			// is also caught here.
			if((TextUtils.isEmpty(itemId) || TextUtils.isEmpty(pmId) || TextUtils.isEmpty(pmNum)	|| TextUtils.isEmpty(bucketNum) || TextUtils.isEmpty(stationId) || TextUtils.isEmpty(siteId))){
				Toast.makeText(getApplicationContext(), "不还没有填写收获相关信息", Toast.LENGTH_SHORT).show();
			}else{
				submitOrder();
			}
			break;
		case R.id.submit_fapiao: 
			// Each tap flips the flag and swaps the yes/no drawable, and hides or shows the
			// invoice row and the title input together so the screen matches what submitOrder
			// sends.
			if(invoiceEnabled) {
				invoiceButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.no));
				this.invoiceEnabled = false;
				invoiceLayout.setVisibility(View.GONE);
				invoiceTitleInput.setVisibility(View.GONE);
			} else {
				invoiceButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.yes));
				this.invoiceEnabled = true;
				invoiceLayout.setVisibility(View.VISIBLE);
				invoiceTitleInput.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.water_left_button:
			SubmitOrder.this.finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		default:
			break;
		}
	}

	private void submitOrder() {
		try {
			// Read at submit time, so the latest input text is sent; a disabled invoice sends ""
			// even if text was typed.
			invoiceTitle = invoiceEnabled ? invoiceTitleInput.getText().toString().trim() : "";
			remark = remarkInput.getText().toString().trim();
			RequestParams params = new RequestParams();
			AppConfig appConfig = AppConfig.getInstance();
			JSONObject param = new JSONObject();
			params.put("request", AppConfig.getInstance().getUserSession());
			params.put("action", "submit_buy_order");
			param.put("app_id", appConfig.getAppId());
			param.put("app_version", appConfig.getAppVersion());
			param.put("item_id", itemId);
			param.put("pm_id", pmId);
			param.put("pm_num", pmNum);
			param.put("bucket_num", bucketNum);
			// JSONObject stores sum as a number, not a string like the other order fields.
			param.put("sum", sum);
			param.put("site_id", siteId);
			param.put("station_id", stationId);
			// Both branches give an empty or trimmed title, so the invoice_title key is always
			// present in the JSON.
			if (TextUtils.isEmpty(invoiceTitle)) {
				param.put("invoice_title", "");
			} else {
				param.put("invoice_title", invoiceTitle);
			}
			param.put("remark", remark);
			params.put("param", param.toString());
			System.out.println(params);
			HttpClientHolder.client.post(ApiConfig.baseUrl, params,
					new SubmitOrderCallback(this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For 202 the screen updates only when add_data equals "adress_null"; any other value, or
		// null data, leaves it unchanged.
		if (requestCode == 202) {
			if (data != null) {
				String result = data.getExtras().getString("add_data");
				if (!TextUtils.isEmpty(result) && "adress_null".equals(result)) {
				DeliveryInfo address = DeliveryInfo.getInstance();
				receiverView.setText("收货人: " + address.getSiteName());
				phoneView.setText(address.getSiteRegion());
				stationView.setText(address.getSiteAddress());
				addressView.setText(address.getSiteContact());
				siteId = address.getSiteId();
				applyAddress(address);
				}
			}

		} else if (requestCode == 203) {
			// 203 is the result from SelectedAdress: "selected_data" shows the DeliveryInfo
			// singleton, while "addresslength" means the user has no addresses left.
			if (data != null) {
				String type = data.getExtras().getString("selected_data");
				System.out.println("selected_data:"+type);
					if ("selected_data".equals(type)) {
						DeliveryInfo address = DeliveryInfo.getInstance();
						receiverView.setText("收货人: " + address.getSiteName());
						phoneView.setText(address.getSiteRegion());
						stationView.setText( address.getSiteAddress());
						addressView.setText(address.getSiteContact());
						siteId = address.getSiteId();
						applyAddress(address);
					} else if ("addresslength".equals(type)) {

						// Clearing siteId makes the pay check fail until a new address is applied;
						// the dialog's only button is handled by AddAddressClickListener.
						DeliveryInfo.getInstance();
						receiverView.setText("收货人: ");
						phoneView.setText("");
						stationView.setText("");
						addressView.setText("");
						DeliveryInfo.clearInstance();
						
						siteId = "";
						receiverName = "";
						receiverPhone = "";
						deliveryAddress = "";
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setTitle("添加地址");
						builder.setPositiveButton("确定", new AddAddressClickListener(this));
						builder.show();
					}
				}				
		} else if (requestCode == 204) {
			// For 204 DeliveryInfo is read without checking resultCode or data, so returning from
			// that request always refreshes the address.
			DeliveryInfo address = DeliveryInfo.getInstance();
			receiverView.setText("收货人: " + address.getSiteName());
			phoneView.setText(address.getSiteRegion());
			stationView.setText(address.getSiteAddress());
			addressView.setText(address.getSiteContact());
			siteId = address.getSiteId();
			applyAddress(address);
		}
	}

	// 传递地址所需要的信息
	private void applyAddress(DeliveryInfo address) {
		// Follows the same getter-to-view mapping as the callers: the phone comes from
		// getSiteRegion, the station from getSiteAddress and the address from getSiteContact.
		receiverName = address.getSiteName();
		receiverPhone = address.getSiteRegion();
		stationName = address.getSiteAddress();
		deliveryAddress = address.getSiteContact();
	}
}
