/*
 * Builds the home screen from the home_page layout, fills in the header counter text and attaches
 * one click listener object per control. Each listener holds this page and reads its
 * package-private fields. The constructor also posts two asynchronous requests, a version check
 * and a drawer-ad fetch. Their handlers later write url, updateDialog and passCount back here and
 * redraw headerView. Callers take the finished view from getRootView and may register a swipe
 * listener with setListener for the left button.
 */
package com.talvovan.carrywatermall.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talvovan.carrywatermall.BaseActivity;
import com.talvovan.carrywatermall.BaseApplication;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.common.ApiConfig;
import com.talvovan.carrywatermall.common.HttpClientHolder;
import com.talvovan.carrywatermall.common.LoadingDialog;
import com.talvovan.carrywatermall.common.MessageDialog;
import com.talvovan.carrywatermall.model.AppConfig;

import org.json.JSONObject;

public final class HomePage {
	BaseApplication app;
	Context context;
	Activity activity;

	private View rootView;

	/**
	 * Count shown in the header; it stays 0 until VersionCheckHandler stores piats_num, and
	 * ScanClickListener forwards whatever value it holds at click time.
	 */
	int passCount;

	/* 页头的左、右按钮 */
	private Button leftButton;
	private Button rightButton;
	private TextView titleView;
	private Button buyButton;
	private Button callButton;
	private LinearLayout animationLayout;

	TextView headerView;
	private ImageView scanView;
	/**
	 * Null until setListener is called; LeftButtonClickListener checks for that before calling it.
	 */
	SlidingMenuView.OnSwipeListener listener;
	/**
	 * Update address written by VersionCheckHandler and opened by OpenUrlClickListener.
	 */
	String url;
	/**
	 * Created lazily by VersionCheckHandler and reused for later responses; it is null until the
	 * first response with a non-empty url.
	 */
	MessageDialog updateDialog;

	/**
	 * The activity must be a BaseActivity, because it is cast outside any try block to show the
	 * first guide image.
	 */
	public HomePage(final BaseApplication app, Context context,
			final Activity activity, final AntiFakePage antiFakePage) {
		super();
		this.app = app;

		this.context = context;
		this.activity = activity;
		rootView = LayoutInflater.from(context).inflate(
				R.layout.home_page, null);
		new LoadingDialog(activity, R.style.mydialog);
		RelativeLayout layout = (RelativeLayout) rootView
				.findViewById(R.id.linerlayout_content);

		leftButton = (Button) rootView
				.findViewById(R.id.water_left_button);
		rootView.findViewById(R.id.middle_title);
		rightButton = (Button) rootView
				.findViewById(R.id.water_right_button);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundDrawable(this.context.getResources()
				.getDrawable(R.drawable.home_imformation));// 设置背景
		titleView = (TextView) rootView
				.findViewById(R.id.middle_title);
		titleView.setText("水卫士");
		final TextView manualInputText = (TextView) rootView.findViewById(R.id.nocamer_id);
		manualInputText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //下划线
		buyButton = (Button) rootView
				.findViewById(R.id.buy_button);
		callButton = (Button) rootView
				.findViewById(R.id.call_button);
		animationLayout = (LinearLayout) rootView
				.findViewById(R.id.anifk_ll);
		headerView = (TextView) rootView
				.findViewById(R.id.home_page_header_blew);

		SpannableString spannableString = null;
		// count is the number of digits in passCount, which is still 0 at this point, so count is
		// 1 and the header shows a single red 0.
		int count = String.valueOf(passCount).length();
		// The prefix is two characters, so the first span covers 0 to 2, the red span covers 2 to
		// 2+count, and the rest takes the title colour; a count of 125 would make characters 2 to
		// 5 red.
		spannableString = new SpannableString("已有" + passCount
				+ "桶水通过挑水检验");
		spannableString.setSpan(new ForegroundColorSpan(this.context.getResources().
				getColor(R.color.navgation_title_color)), 0, 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(Color.RED), 2,
				2 + count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(this.context.getResources().
				getColor(R.color.navgation_title_color)), 2 + count,
				spannableString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		headerView.setText(spannableString);
		/* 按钮监听 */
		rightButton
				.setOnClickListener(new PushClickListener(this));
		animationLayout
				.setOnClickListener(new QueryClickListener(this));
		layout.setOnClickListener(new EmptyClickListener(this));
		buyButton.setOnClickListener(new BuyWaterClickListener(this));
		callButton
				.setOnClickListener(new OrderClickListener(this));
		rootView.findViewById(R.id.button_view);

		scanView = (ImageView) rootView
				.findViewById(R.id.saoyisao_id);
		scanView.setOnClickListener(new ScanClickListener(this));
		leftButton
				.setOnClickListener(new LeftButtonClickListener(this));

		((BaseActivity)activity).showFirstGuide(R.drawable.guid_image_one);

		/* 版本更新检查 */
		try {
			// The request field carries the session when the user is logged in and the device id
			// otherwise; the device details travel as a JSON string in param, and action selects
			// the server operation.
			RequestParams params = new RequestParams();
			JSONObject json = new JSONObject();
			if (AppConfig.getInstance().isLoggedIn()) {
				params.put("request", AppConfig
						.getInstance().getUserSession().toString());
			} else {
				params.put("request", AppConfig
						.getInstance().getDeviceId());
			}
			params.put("action", "version");
			json.put("app_id", AppConfig.getInstance().getAppId());
			json.put("app_version", AppConfig.getInstance()
					.getAppVersion());
			json.put("useragent", AppConfig.getInstance().getChannel());
			json.put("imei", AppConfig.getInstance().getDeviceId());
			json.put("device", AppConfig.getInstance().getModel());
			json.put("os", AppConfig.getInstance().getOsVersion());
			json.put("network", "wifi");
			json.put("city", AppConfig.getInstance().getDefaultCity());

			params.put("param", json.toString());
			// 不打印请求参数中的会话信息
			System.out.println("参数:" + json.toString());

			// The post is asynchronous, so the constructor returns before VersionCheckHandler
			// runs; an exception while building params is printed and skipped, and the ad request
			// below is still sent.
			HttpClientHolder.client.post(ApiConfig.baseUrl, params,
					new VersionCheckHandler(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

		/* 获取滑动广告 */
		try {
			RequestParams params = new RequestParams();
			JSONObject json = new JSONObject();
			if (AppConfig.getInstance().isLoggedIn()) {
				params.put("request", AppConfig
						.getInstance().getUserSession().toString());
			} else {
				params.put("request", AppConfig
						.getInstance().getDeviceId());
			}
			// This request sends only app id, version and city, without the device fields that the
			// version check adds.
			params.put("action", "get_drawer_ad");
			json.put("app_id", AppConfig.getInstance().getAppId());
			json.put("app_version", AppConfig.getInstance()
					.getAppVersion());
			json.put("city", AppConfig.getInstance().getDefaultCity());
			params.put("param", json.toString());
			System.out.println("参数:" + json.toString());
			// AdResponseHandler stores its result on app, not on this page.
			HttpClientHolder.client.post(ApiConfig.baseUrl, params,
					new AdResponseHandler(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the single view inflated in the constructor; every call returns the same instance.
	 */
	public final View getRootView() {
		return rootView;
	}

	public final void setListener(SlidingMenuView.OnSwipeListener listener) {
		this.listener = listener;
	}
}
