/*
 * Shows one order's details and, when opened with switchType "1", lets the user start an Alipay
 * payment. onCreate reads the chosen combo, quantity, totals, invoice title and remark from the
 * intent extras. The order number, status, brand, remaining buckets, order time and receiver come
 * from the shared OrderInfo and DeliveryInfo singletons, shown exactly as they were last filled.
 * Tapping the pay button checks whether the Alipay app is installed: if it is not, a dialog offers
 * a download; if it is, an OrderDetailPayRunnable runs on a new thread. getSignType and
 * getOrderInfo build the sign type and the quoted key=value order text from the same OrderInfo
 * singleton.
 */
package com.talvovan.carrywatermall.buywater;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvovan.carrywatermall.BaseActivity;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.common.MessageDialog;
import com.talvovan.carrywatermall.model.AppConfig;
import com.talvovan.carrywatermall.model.DeliveryInfo;
import com.talvovan.carrywatermall.model.OrderInfo;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.List;

public class OrderDetail extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private Button backButton;
	private TextView orderNumberView;
	private TextView orderTimeView;
	private TextView orderStatusView;
	private TextView waterBrandView;
	private TextView waterSurplusView;
	private TextView receiverView;
	private TextView receiverPhoneView;
	private TextView receiverAddress;
	private TextView comboView;
	private TextView comboNumView;
	private TextView totalBucketNumView;
	private TextView totalPriceView;
	private TextView invoiceTitleView;
	private TextView remarkView;
	String waterName;
	String comboName;
	private String quantity;
	private Button alipayButton;
	/**
	 * Built with a reference to this activity when the object is constructed, before onCreate
	 * runs.
	 */
	Handler handler = new OrderDetailPayResultHandler(this);
	private String totalNum;
	private String totalPrice;
	private String invoiceTitle;
	private String remark;

	/**
	 * Only the value "1" shows the pay button and any other value hides it; the extra must be
	 * present, since onCreate calls equals on it.
	 */
	private String switchType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		AppConfig.getInstance();
		getIntent().getExtras().getString("oder_no");
		switchType = getIntent().getExtras().getString("switchType");
		waterName = this.getIntent().getExtras().getString("water_name");
		comboName = this.getIntent().getExtras().getString("pm_name");
		quantity = this.getIntent().getExtras().getString("pm_num");
		totalNum = this.getIntent().getExtras().getString("totalNum");
		totalPrice = this.getIntent().getExtras().getString("sum");
		invoiceTitle = this.getIntent().getExtras().getString("invoice_title");
		remark = this.getIntent().getExtras().getString("remark");
		System.out.println("pm_num:"+quantity+" totaeNum"+totalNum);

		backButton = (Button) findViewById(R.id.water_left_button);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.middle_title);
		titleView.setText("订单详情");
		
		backButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_return_button));
		orderNumberView = (TextView) findViewById(R.id.detail_ding_danhao);
		orderTimeView = (TextView) findViewById(R.id.xia_dan_timer);
		orderStatusView = (TextView) findViewById(R.id.dingdan_dan_status);
		waterBrandView = (TextView) findViewById(R.id.xia_dan_brand);
		waterSurplusView = (TextView) findViewById(R.id.shengyu_number);
		receiverView = (TextView) findViewById(R.id.shouhuoren);
		receiverPhoneView = (TextView) findViewById(R.id.shouhuodianhua);
		receiverAddress = (TextView) findViewById(R.id.songhuo_detail);
		comboView = (TextView) findViewById(R.id.goumai_taocan);
		comboNumView = (TextView) findViewById(R.id.goumai_shuliang);
		totalBucketNumView = (TextView) findViewById(R.id.gongji_shuliang);
		totalPriceView = (TextView) findViewById(R.id.gongji_yuan);
		invoiceTitleView = (TextView) findViewById(R.id.invoice_title_number);
		remarkView = (TextView) findViewById(R.id.beizhu_number);
		// Both branches look up the same button, but only with "1" does it get a click listener;
		// otherwise GONE removes it from the layout so it takes no space.
		if (switchType.equals("1")) {
		alipayButton = (Button) findViewById(R.id.zhifubao_zhifu);
		alipayButton.setOnClickListener(this);
		}else{
			alipayButton = (Button) findViewById(R.id.zhifubao_zhifu);
			alipayButton.setVisibility(View.GONE);
		}
		
		// set text
		OrderInfo order = OrderInfo.getInstance();
		DeliveryInfo delivery = DeliveryInfo.getInstance();

		orderNumberView.setText("订单号: " + order.getOrderNo());
		// Status codes map as 1 awaiting payment, 2 paid, 3 refunding and 4 refunded; any other
		// code leaves the text the layout gave the view.
		if (order.getOrderStatus().equals("1")) {
			orderStatusView.setText("订单状态:待付款");
		} else if (order.getOrderStatus().equals("2")) {
			orderStatusView.setText("订单状态:已付款");
		} else if (order.getOrderStatus().equals("3")) {
			orderStatusView.setText("订单状态:退款中");
		} else if (order.getOrderStatus().equals("4")) {
			orderStatusView.setText("订单状态:已退款");
		}
		waterBrandView.setText("品牌: " + order.getItemName());
		waterSurplusView.setText("剩余: " + order.getSurplus()+ "桶");
		// The time has its own try block, so an exception here does not stop the receiver and
		// combo lines below from being filled.
		try {
			String date = order.getOrderDate();
			String time = formatTimestamp(date);
			orderTimeView.setText("下单时间: " + time);
		} catch (Exception e) {
			e.printStackTrace();
		}

		receiverView.setText("收货人: " + delivery.getSiteName());
		receiverPhoneView.setText(delivery.getSiteRegion());
		receiverAddress.setText("送水地址：" + delivery.getSiteContact());

		// 选择的套餐
		comboView.setText("购买套餐: " + comboName);
		totalBucketNumView.setText("总计：" + totalNum + "桶");
		comboNumView.setText("购买数量: " + quantity);
		totalBucketNumView.setText("总计："+totalNum+"桶");
		totalPriceView.setText("总共：" + totalPrice + "元");
		
		// The literal text "null" is treated like an empty value, so the line is hidden instead of
		// showing the word; the remark below follows the same rule.
		if (TextUtils.isEmpty(invoiceTitle) || "null".equals(invoiceTitle)) {
			invoiceTitleView.setVisibility(View.GONE);
		} else {
			invoiceTitleView.setText("发票抬头:"+invoiceTitle);
		}
		if (TextUtils.isEmpty(remark) || "null".equals(remark)) {
			remarkView.setVisibility(View.GONE);
		} else {
			remarkView.setText("备注:"+remark);
		}
	}

	// 格式化时间
	public static String formatTimestamp(String s) {
		// Returns "" when parsing fails, including for null or non-numeric input, because the
		// exception is caught and stamp keeps its initial value.
		String stamp = "";
		try {
			// The input is read as seconds since the epoch, and a double lets fractional seconds
			// through: for example, "1.5" becomes 1500 milliseconds below.
			double data = Double.parseDouble(s);
			String formatData = "yyyy-MM-dd HH:mm:ss";
			SimpleDateFormat simpleDate = new SimpleDateFormat(formatData);
			// DateFormat.format accepts a Number and treats it as milliseconds, so "10" becomes
			// 10000 ms and is printed in the device's default time zone.
			stamp = simpleDate.format(data * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stamp;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zhifubao_zhifu:
			// The scan covers the installed packages and stops at the first whose package name
			// matches the Alipay client's; with no match the flag stays false.
			boolean alipayInstalled = false;
			PackageManager pm = getPackageManager();
			List<PackageInfo> packageinfo = pm.getInstalledPackages(0);
			for (int i = 0; i < packageinfo.size(); i++) {
				PackageInfo info = packageinfo.get(i);
				System.out.println("===" + info);
				if ("com.eg.android.AlipayGphone".equals(info.packageName)) {
					alipayInstalled = true;
					break;
				}
			}

			// The ok-id button carries the "取消" text and only dismisses, while the cancel-id
			// button carries "下载" and gets the Alipay listener, so the visible label, not the id,
			// tells which action each button runs; touching outside cannot close the dialog.
			if (!alipayInstalled) {
				final MessageDialog dialog = new MessageDialog(OrderDetail.this,
						R.style.mydialog, 2);
				dialog.show();
				dialog.setTitleText("提示");
				dialog.setContentText("您还没有安装支付宝快捷支付，点击确定下载安装");
				dialog.setOkText("取消");
				dialog.setCancelText("下载");
				dialog.setCanceledOnTouchOutside(false);
				Button ok = (Button) dialog
						.findViewById(R.id.public_dialog_button_ok);
				Button cancel = (Button) dialog
						.findViewById(R.id.public_dialog_button_cancel);
				ok.setOnClickListener(new OrderDetailDismissClickListener(this, dialog));
				cancel.setOnClickListener(new OrderDetailAlipayClickListener(this, dialog));

			} else {
				
				// The runnable receives this activity and runs off the UI thread, and nothing here
				// waits for the thread to finish.
				Thread payThread = new Thread(new OrderDetailPayRunnable(this));

				payThread.start();

			}
			break;
		case R.id.water_left_button:
			// overridePendingTransition must follow finish directly to replace the default exit
			// animation with the slide-right pair.
			OrderDetail.this.finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		}
	}

	// 支付宝签名类型
	String getSignType() {
		// Returns the sign_type pair in the same quoted form as the pairs getOrderInfo builds.
		return "sign_type=\"RSA\"";
	}

	// 拼接支付宝订单信息
	String getOrderInfo() {
		// The result has the shape partner="..."&out_trade_no="<order no>"&...&it_b_pay="1m". Each
		// append opens with the closing quote of the previous value, and the last append closes
		// the final one. Only the two URLs are URL-encoded; the order number and total_fee from
		// OrderInfo go in as they stand.
		OrderInfo order = OrderInfo.getInstance();
		StringBuilder builder = new StringBuilder().append("partner=\"").append("YOUR_ALIPAY_PARTNER_ID")
				.append("\"&out_trade_no=\"").append(order.getOrderNo()).append("\"&subject=\"").append("挑水")
				.append("\"&body=\"").append("挑水").append("\"&total_fee=\"").append(order.getSum())
				.append("\"&notify_url=\"").append(URLEncoder.encode("http://203.0.113.10/alipay/notify"))
				.append("\"&service=\"mobile.securitypay.pay").append("\"&_input_charset=\"UTF-8")
				.append("\"&return_url=\"").append(URLEncoder.encode("http://m.alipay.com"))
				.append("\"&payment_type=\"1").append("\"&seller_id=\"").append("YOUR_ALIPAY_SELLER_ID")
				.append("\"&it_b_pay=\"1m").append("\"");
		return new String(builder);
	}

}
