/*
 * Lists the user's orders so one can be picked for a call-water request. It reads the orders and
 * delivery sites that SelectOrderCallback stored in the AppConfig singleton, plus the current
 * order number from the launching intent. It hands all of these and a CallWaterHandler to a
 * CallWaterAdapter, and the handler closes the screen with a result once a row is chosen. The back
 * button finishes without setting a result.
 */
package com.talvovan.carrywatermall.callwater;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talvovan.carrywatermall.BaseActivity;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.adapter.CallWaterAdapter;
import com.talvovan.carrywatermall.common.LoadingDialog;
import com.talvovan.carrywatermall.model.AppConfig;
import com.talvovan.carrywatermall.model.DeliveryInfo;
import com.talvovan.carrywatermall.model.OrderInfo;

import java.util.ArrayList;

/**
 * address select activity
 * 
 */
public class CallWaterActivity extends BaseActivity implements View.OnClickListener {

	private ArrayList<DeliveryInfo> sites;
	private ArrayList<OrderInfo> orders;
	private ListView listView;
	private TextView titleView;
	private Button backButton;
	private CallWaterAdapter adapter;
	private Handler handler = new CallWaterHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_water_list);

		new LoadingDialog(this, R.style.mydialog);
		
		orders = new ArrayList<OrderInfo>();
		// This is the same list object that AppConfig holds, so the adapter shows whatever the
		// last order query stored there.
		orders = AppConfig.getInstance().orders;
		
		sites = new ArrayList<DeliveryInfo>();
		sites = AppConfig.getInstance().deliverySites;
		
		Bundle bundle = this.getIntent().getExtras();
		// SelectOrderActivity always puts orderno when it launches this screen. The value is null
		// before any order has been shown on that screen.
		String orderNo = bundle.getString("orderno");
		
		listView = (ListView) findViewById(R.id.callwater_listview);
		backButton = (Button) findViewById(R.id.water_left_button);
		titleView = (TextView) findViewById(R.id.middle_title);

		backButton.setOnClickListener(this);
		titleView.setText("选择订单");
		backButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_return_button));

		adapter = new CallWaterAdapter(getApplicationContext(), orders, handler, sites, orderNo);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

		if (id == R.id.water_left_button) {
			finish();
			// Leaving by the back button sets no result, so SelectOrderActivity keeps the order it
			// already shows.
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
	}

}
