/*
 * Builds the order-records page, which has two tabs over one pull-to-refresh list: purchase orders
 * and water-delivery call orders. Each fetch posts through the shared HTTP client and returns
 * through a callback object; OrderResponseHandler appends purchase rows, sets the loading and
 * hasMore flags and toggles the footer. Fields are package-visible so that these helpers and
 * OrderRecordsHandler can work on them directly. refresh sends message 1, which resets to the
 * purchase tab and loads page 0. Call-order rows reach the handler with their position, and the
 * handler opens either a processing notice or a confirm-receipt dialog.
 */
package com.talvovan.carrywatermall.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvovan.carrywatermall.BaseApplication;
import com.talvovan.carrywatermall.PullToRefreshListView;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.adapter.BuyRecordAdapter;
import com.talvovan.carrywatermall.adapter.CallWaterRecordAdapter;
import com.talvovan.carrywatermall.common.ApiConfig;
import com.talvovan.carrywatermall.common.HttpClientHolder;
import com.talvovan.carrywatermall.common.MessageDialog;
import com.talvovan.carrywatermall.model.AppConfig;
import com.talvovan.carrywatermall.model.DeliveryInfo;
import com.talvovan.carrywatermall.model.ItemInfo;
import com.talvovan.carrywatermall.model.OrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class OrderRecordsPage 
{
	private View rootView;
	private TextView titleView;
	private Button backButton;
	PullToRefreshListView orderList;
	View footerView;
	TextView footerMoreText;
	ProgressBar footerProgress;
	/**
	 * OrderResponseHandler sets this false when a response or a failure arrives.
	 */
	boolean loading;
	/**
	 * Set false once a page comes back with fewer than 20 rows.
	 */
	boolean hasMore; 
	Button buyTab, callTab;
	/**
	 * 0 means the purchase tab; OrderRecordsHandler message 1 sets it.
	 */
	int tabIndex;
	/**
	 * Both fetch methods overwrite this before the request goes out, so it holds the last page
	 * asked for even if that request fails.
	 */
	int currentPage;
	
	List<OrderInfo> buyOrders;
	BuyRecordAdapter buyAdapter;
	List<ItemInfo> callOrders;	
	CallWaterRecordAdapter callAdapter;
	/**
	 * Grows by one delivery entry for each purchase row that OrderResponseHandler parses.
	 */
	ArrayList<DeliveryInfo> addresses;
	
	AppConfig appInfo;
	MessageDialog processingDialog;
	MessageDialog confirmReceiptDialog;
	SlidingMenuView.OnSwipeListener callback;
	Context context;
	Activity activity;
	/**
	 * Created during construction, so its messages run on the thread that builds the page; both
	 * adapters are given it.
	 */
	private Handler handler = new OrderRecordsHandler(this);

	public OrderRecordsPage(BaseApplication app,Context context,Activity activity) 
	{
		this.context = context;
		this.activity = activity;
		this.rootView = LayoutInflater.from(this.context).inflate(R.layout.orderrecoder_page, null);
		this.backButton = (Button) rootView.findViewById(R.id.water_left_button);
		this.titleView = (TextView) rootView.findViewById(R.id.middle_title);
		titleView.setText("订单记录");
		
		this.orderList = (PullToRefreshListView) rootView.findViewById(R.id.listview_goods_records);
		this.footerView = LayoutInflater.from(this.activity).inflate(R.layout.listview_footer, null);
		this.footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		this.footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
		
		LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.linerlayout_content);
		linearLayout.setOnClickListener(new OrderRecordsNoOpListener(this));
		// The footer is added before any adapter is set, which ListView requires on older platform
		// levels.
		orderList.addFooterView(footerView); 
		
		orderList.setOnScrollListener(new OrderListScrollListener(this));
		orderList.setOnRefreshListener(new RefreshListener(this));
		backButton.setOnClickListener(new ReloadClickListener(this));

		this.buyTab = (Button) rootView.findViewById(R.id.buy_water_records);
		this.callTab = (Button) rootView.findViewById(R.id.call_water_records);
			
		buyTab.setOnClickListener(new AllTabClickListener(this));
		callTab.setOnClickListener(new PendingTabClickListener(this));
		
		buyOrders = new ArrayList<OrderInfo>();
		buyAdapter = new BuyRecordAdapter(this.activity, buyOrders,handler,"buywaterdetails");
		// The purchase adapter is shown first; the call-order adapter is built below but not
		// attached here.
		orderList.setAdapter(buyAdapter);
		buyAdapter.registerDataSetObserver(new AllOrdersEmptyObserver(this));
		
		callOrders = new ArrayList<ItemInfo>();
		callAdapter = new CallWaterRecordAdapter(this.context, callOrders, handler);
		callAdapter.registerDataSetObserver(new PendingOrdersEmptyObserver(this));
		addresses = new ArrayList<DeliveryInfo>();
		
		appInfo = AppConfig.getInstance();
	}
	
	public View getView() 
	{
		return this.rootView;
	}
	
	public void setCallback(SlidingMenuView.OnSwipeListener listener) 
	{
		this.callback = listener;
	}

	/**
	 * Goes through the handler, so the tab reset and reload run on the handler's thread whichever
	 * thread calls refresh.
	 */
	public void refresh() 
	{
		handler.sendEmptyMessage(1);
	}

	/**
	 * Requests one page of purchase orders. The form carries the session, the action name and a
	 * JSON param holding app id, version, page size 20, the page number and type 0; for page 2
	 * that is current 2 with size 20. OrderResponseHandler treats fewer than 20 rows as the last
	 * page. Exceptions thrown while building or posting the request are caught and shown as a
	 * connection-error toast.
	 */
	void getAllOrders(int page)
	{
		this.currentPage = page;
		try
		{
			RequestParams params = new RequestParams();
			JSONObject postData = new JSONObject();

			params.put("request", appInfo.getUserSession());
			params.put("action",  "buy_order_list");
			
			postData.put("app_id",      appInfo.getAppId());
			postData.put("app_version", appInfo.getAppVersion());
			postData.put("size", 20);
			postData.put("current", page);
			postData.put("type",  0);
			
			params.put("param", postData.toString());
			System.out.println("买水 params:"+ params);
			
			HttpClientHolder.client.post(ApiConfig.baseUrl,params, new OrderResponseHandler(this));
		}
		catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity,activity.getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same request shape as getAllOrders, but with the call_order_list action, and
	 * OrderListCallback receives the answer.
	 */
	void getCallOrders(int page)
	{
		this.currentPage = page;
		try
		{
			RequestParams params = new RequestParams();
			JSONObject postData = new JSONObject();

			params.put("request", appInfo.getUserSession());
			params.put("action",  "call_order_list");
			
			postData.put("app_id",      appInfo.getAppId());
			postData.put("app_version", appInfo.getAppVersion());
			postData.put("size", 20);
			postData.put("current", page);
			postData.put("type",  0);
			
			params.put("param", postData.toString());
			System.out.println("叫水 params:"+ params);
			
			HttpClientHolder.client.post(ApiConfig.baseUrl,params, new OrderListCallback(this));
		}
		catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity,activity.getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends the item's id as call_order_no and hands the same ItemInfo to OrderStatusCallback.
	 */
	void confirmCallOrder(ItemInfo itemInfo)
	{
		try
		{
			RequestParams params = new RequestParams();
			JSONObject postData = new JSONObject();

			params.put("request", appInfo.getUserSession());
			params.put("action",  "confirm_call_order");
			
			postData.put("app_id",      appInfo.getAppId());
			postData.put("app_version", appInfo.getAppVersion());
			postData.put("call_order_no", itemInfo.getItemId());
			
			params.put("param", postData.toString());
			System.out.println("确认收获 params:"+ params);
			
			HttpClientHolder.client.post(ApiConfig.baseUrl,params, new OrderStatusCallback(this, itemInfo));
		}
		catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity,activity.getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds one dialog lazily and reuses it. Texts and button listeners are set again on each
	 * call, so the confirm listener holds the order passed most recently.
	 */
	void showConfirmReceiptDialog(ItemInfo orderInfo)
	{
		if(confirmReceiptDialog == null) 
		{
			confirmReceiptDialog = new MessageDialog(activity, R.style.mydialog, 2);
		}
		
		confirmReceiptDialog.show();
		confirmReceiptDialog.setTitleText("提示");
		confirmReceiptDialog.setContentText("如果水已经送达，请确认！");
		confirmReceiptDialog.setOkText("取消"); 
		confirmReceiptDialog.setCancelText("确认");
		confirmReceiptDialog.setCanceledOnTouchOutside(false); 
		
		// The button with the ok id carries the cancel (取消) label and dismisses; the button with
		// the cancel id carries the confirm (确认) label and gets the confirm listener.
		Button cancelButton = (Button) confirmReceiptDialog.findViewById(R.id.public_dialog_button_ok);
		Button okButton = (Button) confirmReceiptDialog.findViewById(R.id.public_dialog_button_cancel);
		cancelButton.setOnClickListener(new DismissDialogListener(this));
		okButton.setOnClickListener(new ConfirmReceiptClickListener(this,orderInfo));
	}

	/**
	 * Single-button notice that is created once and reused; its button is wired to
	 * CancelDialogListener on every call.
	 */
	void showProcessingDialog()
	{
		if(processingDialog == null) 
		{
			processingDialog = new MessageDialog(activity, R.style.mydialog, 1);
		}
		
		processingDialog.show();
		processingDialog.setTitleText("提示");
		processingDialog.setContentText("订单正在处理中，咱不能确认收货！");
		processingDialog.setOkText("确定");
		processingDialog.setCanceledOnTouchOutside(false); 
		
		Button okButton = (Button) processingDialog.findViewById(R.id.public_dialog_button_ok);
		okButton.setOnClickListener(new CancelDialogListener(this));
	}
}
