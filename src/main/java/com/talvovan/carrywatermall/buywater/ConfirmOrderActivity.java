/*
 * Shows an order summary before payment and starts the Alipay payment for it. onCreate takes
 * contact, address and item details from intent extras, while the order number, sum and station
 * name come from the shared OrderInfo singleton. The pay button scans installed packages for the
 * Alipay client. If the client is absent, a dialog offers a download; if present,
 * ConfirmOrderPayRunnable runs on a new background thread. getSignType and getOrderInfo build
 * strings in quoted key="value" form joined by &. The handler field holds a PayResultHandler bound
 * to this activity.
 */
package com.talvovan.carrywatermall.buywater;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvovan.carrywatermall.BaseActivity;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.common.MessageDialog;
import com.talvovan.carrywatermall.model.OrderInfo;

import java.net.URLEncoder;
import java.util.List;

/**
 * 购江水确认订单
 */
public class ConfirmOrderActivity extends BaseActivity implements
		OnClickListener {
	private Button backButton;
	private LinearLayout linearLayout;
	private TextView middleTitle;
	private TextView orderNumberView;
	private TextView districtView;
	private TextView adress;
	private TextView name;
	private TextView stationView;
	private TextView money;
	private TextView pointsView;
	private Button alipayButton;
	String waterName;
	String paymentName;
	private String paymentNum;
	private String invoiceTitle;
	private String sum;
	private String remark;
	private String contactName;
	private String contactPhone;
	private String region;
	private String addressDetail;
	private String totalNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_order);
		waterName = getIntent().getExtras().getString("water_name");
		// The sum extra is read as a float and kept as a string, which is then forwarded to
		// OrderDetail. For example, 12.5f becomes "12.5", and an absent extra becomes "0.0".
		sum = String.valueOf(getIntent().getExtras().getFloat("sum"));
		paymentName = getIntent().getExtras().getString("pm_name");
		paymentNum = getIntent().getExtras().getString("pm_num");
		contactName = getIntent().getExtras().getString("name");
		contactPhone = getIntent().getExtras().getString("phone");
		region = getIntent().getExtras().getString("region");
		addressDetail = getIntent().getExtras().getString("detail");
		totalNum = getIntent().getExtras().getString("totalNum");
		invoiceTitle = getIntent().getExtras().getString("fapiaoValue");
		remark = getIntent().getExtras().getString("liuyan");
		backButton = (Button) findViewById(R.id.water_left_button);
		middleTitle = (TextView) findViewById(R.id.middle_title);
		middleTitle.setText("确认订单");
		backButton.setOnClickListener(this);
		backButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_return_button));

		orderNumberView = (TextView) findViewById(R.id.confirm_dingdanhao);

		districtView = (TextView) findViewById(R.id.confirm_shiqu);
		adress = (TextView) findViewById(R.id.confirm_adress);
		name = (TextView) findViewById(R.id.confirm_name);
		linearLayout = (LinearLayout) findViewById(R.id.confirm_linear);
		linearLayout.setOnClickListener(this);

		stationView = (TextView) findViewById(R.id.confirm_shangjia);

		money = (TextView) findViewById(R.id.confirm_money);

		pointsView = (TextView) findViewById(R.id.confirm_jifen);

		alipayButton = (Button) findViewById(R.id.confirm_zhifubao_zhifu);
		alipayButton.setOnClickListener(this);

		// The number, price and points shown here come from OrderInfo, not from the sum extra. The
		// points line reuses the sum as the point count, so a sum of 20 shows 20 points.
		OrderInfo orderInfo = OrderInfo.getInstance();
		orderNumberView.setText("订单号: " + orderInfo.getOrderNo());
		money.setText("￥" + orderInfo.getSum());
		pointsView.setText("本单可获得" + orderInfo.getSum() + "积分");
		districtView.setText(region);
		adress.setText(addressDetail);
		name.setText(contactName + " " + contactPhone);
		stationView.setText(orderInfo.getStationName());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.water_left_button:
			finish();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			break;
		case R.id.confirm_zhifubao_zhifu:// 支付宝支付

			// Acts as a 0/1 flag, set to 1 when a package named com.eg.android.AlipayGphone is
			// among the installed packages. The loop stops at the first match.
			int eg_alipay = 0;
			List<PackageInfo> list_packageinfo = getPackageManager()
					.getInstalledPackages(0);
			for(int i=0;i<list_packageinfo.size();i++){
				PackageInfo pinfo = list_packageinfo.get(i);
				System.out.println("==="+pinfo);
				if("com.eg.android.AlipayGphone".equals(pinfo.packageName)){
					eg_alipay = 1;
					break;	
				}
			}
			if (eg_alipay == 0) {
				// Without the Alipay client, the dialog is shown first and its buttons are looked
				// up afterwards. OK is handled by ConfirmOrderAlipayClickListener and Cancel by
				// DismissClickListener.
				final MessageDialog dialog = new MessageDialog(
						ConfirmOrderActivity.this,
						// Specify the dialog style.
						R.style.mydialog,
						// Give the dialog's style type and then the
						// corresponding layout will be displayed.
						2);

				// Show the public-purpose dialog.
				dialog.show();

				// Obtain the buttons in the dialog.
				Button dialogOkButton = ((Button) dialog
						.findViewById(R.id.public_dialog_button_ok));
				Button dialogCancelButton = ((Button) dialog
						.findViewById(R.id.public_dialog_button_cancel));

				// Customize the functions of the buttons.
				dialogOkButton.setOnClickListener(new ConfirmOrderAlipayClickListener(
						ConfirmOrderActivity.this, dialog));
				dialogCancelButton.setOnClickListener(new DismissClickListener(
						ConfirmOrderActivity.this, dialog));
				// Set the hint for the dialog.
				dialog.setTitleText("提示");
				dialog.setContentText("您还没有安装支付宝快捷支付，点击确定下载安装");
				dialog.setCancelText("取消");
				dialog.setOkText("下载");

				// Touches outside the dialog do not close it, so the user has to choose one of the
				// two buttons.
				dialog.setCanceledOnTouchOutside(false);

			} else {
				// Payment work runs off the main thread in ConfirmOrderPayRunnable, which receives
				// a reference to this activity.
				Thread thread = new Thread(new ConfirmOrderPayRunnable(ConfirmOrderActivity.this));
				thread.start();
			}
			break;
		case R.id.confirm_linear:
			// Tapping the order block opens OrderDetail with the extras this screen received, plus
			// switchType "1" and the current order number. This screen stays on the back stack.
			Intent intent=new Intent(getApplicationContext(),OrderDetail.class);
			intent.putExtra("pm_name", paymentName);
			intent.putExtra("switchType","1");
			intent.putExtra("water_name", waterName);
			intent.putExtra("invoice_title",invoiceTitle);
			intent.putExtra("remark", remark);
			intent.putExtra("pm_num", paymentNum);
			intent.putExtra("totalNum", totalNum);
			intent.putExtra("sum", sum);
			intent.putExtra("order_no", OrderInfo.getInstance().getOrderNo());
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * Created during construction with this activity, so it exists before onCreate runs.
	 */
	Handler handler = new PayResultHandler(this);

	// 支付宝签名类型
	String getSignType() {
		// A fixed signature-type clause in the same quoted key="value" form that getOrderInfo
		// produces.
		return "sign_type=\"RSA\"";
	}

	// 拼接提交给支付宝的订单信息
	String getOrderInfo() {
		OrderInfo orderInfo = OrderInfo.getInstance();
		// Only out_trade_no and total_fee change per order, both read from OrderInfo. The service,
		// charset, payment_type and it_b_pay values are fixed, every value is wrapped in double
		// quotes, and the two URLs are URL-encoded before they are inserted.
		String orderInfoString = "partner=\"" + "YOUR_ALIPAY_PARTNER_ID"
				+ "\"&out_trade_no=\"" + orderInfo.getOrderNo()
				+ "\"&subject=\"" + "挑水"
				+ "\"&body=\"" + "挑水"
				+ "\"&total_fee=\"" + orderInfo.getSum()
				+ "\"&notify_url=\"" + URLEncoder.encode("http://203.0.113.50/alipay/notify")
				+ "\"&service=\"mobile.securitypay.pay"
				+ "\"&_input_charset=\"UTF-8"
				+ "\"&return_url=\"" + URLEncoder.encode("http://m.alipay.com")
				+ "\"&payment_type=\"1"
				+ "\"&seller_id=\"" + "seller@shop.example"
				+ "\"&it_b_pay=\"1m"
				+ "\"";
		return orderInfoString;
	}
}
