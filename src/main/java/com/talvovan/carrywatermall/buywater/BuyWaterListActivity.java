/*
 * A paged list of water products. onCreate sets up a pull-to-refresh list with a footer, an
 * adapter over the items list, an observer for the empty layout, and listeners for refresh,
 * scrolling and item clicks. It then starts location and posts LoadMessageRunnable two seconds
 * later. loadItems(page) records the paging state and posts an item_list request for ten items of
 * the default city. BuyWaterListCallback handles the reply. The paging fields and the list are
 * package-private, so the callback and the listeners, which are each given this activity, can read
 * and change them.
 */
package com.talvovan.carrywatermall.buywater;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talvovan.carrywatermall.BaseActivity;
import com.talvovan.carrywatermall.PullToRefreshListView;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.adapter.BuyWaterAdapter;
import com.talvovan.carrywatermall.common.ApiConfig;
import com.talvovan.carrywatermall.common.HttpClientHolder;
import com.talvovan.carrywatermall.common.LocationHelper;
import com.talvovan.carrywatermall.model.AppConfig;
import com.talvovan.carrywatermall.model.WaterItem;

import java.util.ArrayList;

import org.json.JSONObject;

public class BuyWaterListActivity extends BaseActivity implements View.OnClickListener {
	private Button backButton;
	private TextView titleView;
	TextView cityText;
	PullToRefreshListView listView;
	View footerView;
	TextView footerMoreText;
	ProgressBar footerProgress;
	View emptyLayout;
	/**
	 * Passed to BuyWaterAdapter in onCreate; package-private like the fields below, so other
	 * classes of this package that hold this activity can reach it.
	 */
	ArrayList<WaterItem> items = new ArrayList<WaterItem>();
	BuyWaterAdapter adapter;
	/**
	 * The page number of the most recent loadItems call.
	 */
	int page;
	/**
	 * Reset to true by every loadItems call; nothing in this class sets it to false.
	 */
	boolean hasMore;
	/**
	 * Raised by loadItems before the request is built; this class never lowers it.
	 */
	boolean requestPending;
	/**
	 * Built with this activity; the same handler is given to the adapter and runs the delayed
	 * LoadMessageRunnable.
	 */
	Handler handler = new LocationHandler(this);
	/**
	 * Taken once when the activity is created; AppConfig is a process-wide singleton, so later
	 * changes made elsewhere are still seen here.
	 */
	AppConfig config = AppConfig.getInstance();
	double latitude;
	double longitude;
	String city;
	String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_water_list);
		backButton = (Button) findViewById(R.id.water_left_button);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.middle_title);
		titleView.setText("买水");
		cityText = (TextView) findViewById(R.id.buy_water_city);
		emptyLayout = findViewById(R.id.buy_water_empty);
		listView = (PullToRefreshListView) findViewById(R.id.buy_water_listview);
		footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer, null);
		footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
		// The footer is added before setAdapter, which older Android versions of ListView require
		// for footers.
		listView.addFooterView(footerView);
		adapter = new BuyWaterAdapter(this, items, handler, imageLoader, null);
		// EmptyDataObserver is given this activity and is told of each dataset change of the
		// adapter.
		adapter.registerDataSetObserver(new EmptyDataObserver(this));
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new BuyWaterRefreshListener(this));
		listView.setOnScrollListener(new ListScrollListener(this));
		listView.setOnItemClickListener(new ListItemClickListener(this));

		// 定位后由LocationHandler加载第一页
		LocationHelper.getInstance().start(this);
		// Runs two seconds later through the same handler, whether or not location has finished by
		// then.
		handler.postDelayed(new LoadMessageRunnable(this), 2000);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so any click here closes the
		// screen.
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Records the paging state, then sends one page request; for example loadItems(2) sends size
	 * 10 and current 2, and BuyWaterListCallback handles the reply.
	 */
	void loadItems(int page) {
		this.page = page;
		this.hasMore = true;
		this.requestPending = true;
		try {
			RequestParams params = new RequestParams();
			JSONObject param = new JSONObject();
			// Logged-in users are identified by their session, all others by the device id.
			if (config.isLoggedIn()) {
				params.put("request", config.getUserSession());
			} else {
				params.put("request", config.getDeviceId());
			}
			params.put("action", "item_list");
			param.put("app_id", config.getAppId());
			param.put("app_version", config.getAppVersion());
			// The city is AppConfig's default city, not anything taken from this activity's own
			// location fields.
			param.put("city", config.getDefaultCity());
			param.put("size", 10);
			param.put("current", page);
			params.put("param", param.toString());
			System.out.println(params);
			HttpClientHolder.client.post(ApiConfig.baseUrl, params,
					new BuyWaterListCallback(this));
		} catch (Exception e) {
			// A failure while building the request is only printed, and requestPending stays true
			// because it was set before the try.
			e.printStackTrace();
		}
	}
}
