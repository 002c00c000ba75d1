/*
 * Shows a list of orders in a ListView through a BuyRecordAdapter, under a title bar with a return
 * button. The activity creates the orders list and a BuyListHandler and passes both to the
 * adapter. The handler later reads an order by index from this same field when a row message
 * arrives.
 */
package com.talvovan.carrywatermall.callwater;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talvovan.carrywatermall.BaseActivity;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.adapter.BuyRecordAdapter;
import com.talvovan.carrywatermall.common.LoadingDialog;
import com.talvovan.carrywatermall.model.OrderInfo;

import java.util.ArrayList;

/**
 * 集用购买记录
 * 
 */
public class BuyListActivity extends BaseActivity {

	private ListView listView;
	private TextView titleView;
	private Button backButton;
	private BuyRecordAdapter adapter;
	private Handler handler = new BuyListHandler(this);
	/**
	 * Package-visible so that BuyListHandler can fetch the chosen order by the index in a message.
	 * It is handed to the adapter once, at creation.
	 */
	ArrayList<OrderInfo> orders;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_list_activity);

		new LoadingDialog(this, R.style.mydialog);

		listView = (ListView) findViewById(R.id.buylist_listview);
		backButton = (Button) findViewById(R.id.water_left_button);
		titleView = (TextView) findViewById(R.id.middle_title);

		titleView.setText("选择订单");
		backButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_return_button));
		
		orders = new ArrayList<OrderInfo>();
		adapter = new BuyRecordAdapter(getApplicationContext(), orders, handler, "buylist");
		
		listView.setAdapter(adapter);
	}



}
