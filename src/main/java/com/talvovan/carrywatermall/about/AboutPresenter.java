/*
 * Builds the about page view and routes taps on its rows to onClick. One row posts a version check
 * to the shared HTTP client, and the others open the welcome or feedback screen or place a phone
 * call. VersionCheckCallback writes the package-visible fields apkUrl, upgradeDialog and
 * latestVersionDialog, and the dialog listeners and DownloadHandler read them, so these fields are
 * state shared across the package. The notification fields are static so DownloadHandler can
 * repost the same notification, which means setNotificationProgress must run before its code-1
 * branch does.
 */
package com.talvovan.carrywatermall.about;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talvovan.carrywatermall.BaseApplication;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.common.ApiConfig;
import com.talvovan.carrywatermall.common.HttpClientHolder;
import com.talvovan.carrywatermall.common.MessageDialog;
import com.talvovan.carrywatermall.model.AppConfig;
import com.talvovan.carrywatermall.ui.SlidingMenuView;

import org.json.JSONObject;

public final class AboutPresenter implements View.OnClickListener {
	private View view;
	private Button leftButton;
	private TextView titleView;
	Context context;
	Activity activity;
	/**
	 * Static, so every presenter instance shares it; it stays null until setNotificationProgress
	 * first runs, and DownloadHandler reads it directly.
	 */
	static RemoteViews notificationView;
	static Notification notification;
	/**
	 * Set through setCallback and may remain null, which CallbackClickListener checks before
	 * calling onSwipe.
	 */
	SlidingMenuView.OnSwipeListener callback;
	BaseApplication application;
	// 网络情况
	private NetworkInfo networkInfo;
	// 已是最新版本提示框
	MessageDialog latestVersionDialog;
	// 发现新版本提示框
	MessageDialog upgradeDialog;
	// 新版本下载地址，为空表示已是最新版本
	String apkUrl;

	public AboutPresenter(BaseApplication application, Context context,
			Activity activity) {
		new DownloadHandler(this);
		this.application = application;
		this.context = context;
		this.activity = activity;

		// Inflated with no parent, so whoever calls getView attaches this same instance.
		view = LayoutInflater.from(context).inflate(R.layout.about_page, null);
		LinearLayout linerlayout_content = (LinearLayout) view
				.findViewById(R.id.linerlayout_content);// 中间内容
		RelativeLayout check_upgrade = (RelativeLayout) view
				.findViewById(R.id.check_upgrade);// 检查更新
		RelativeLayout welcome_page_item = (RelativeLayout) view
				.findViewById(R.id.welcome_page_item);
		RelativeLayout feedback_problem_item = (RelativeLayout) view
				.findViewById(R.id.feedback_problem_item);// 意见反馈
		RelativeLayout kefu_tel_number_item = (RelativeLayout) view
				.findViewById(R.id.kefu_tel_number_item);// 客服电话

		leftButton = (Button) view.findViewById(R.id.water_left_button);
		titleView = (TextView) view.findViewById(R.id.middle_title);
		view.findViewById(R.id.water_right_button);
		titleView.setText("关于我们");

		// A listener that does nothing makes the content area clickable, so taps there are
		// consumed and have no effect.
		linerlayout_content.setOnClickListener(new EmptyClickListener(this));
		// The back button hands control to the swipe callback instead of finishing an activity.
		leftButton.setOnClickListener(new CallbackClickListener(this));
		welcome_page_item.setOnClickListener(this);
		feedback_problem_item.setOnClickListener(this);
		kefu_tel_number_item.setOnClickListener(this);
		check_upgrade.setOnClickListener(this);
		// 网络情况
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = cm.getActiveNetworkInfo();
	}

	public final View getView() {
		return view;
	}

	public final void setCallback(SlidingMenuView.OnSwipeListener listener) {
		callback = listener;
	}

	public final void load() {
	}

	private int progress = 0;

	/**
	 * Sends what-code 1 to the handler field; AboutMessageHandler takes no action for that code.
	 */
	public final void postProgressUpdate() {
		handler.sendEmptyMessage(1);
	}

	/**
	 * Field initializers run before the constructor body, so this handler already exists before
	 * any caller can reach postProgressUpdate.
	 */
	private Handler handler = new AboutMessageHandler(this);

	@Override
	public final void onClick(View v) {
		// 检查更新
		if (v.getId() == R.id.check_upgrade) {
			try {
				RequestParams params = new RequestParams();
				JSONObject param = new JSONObject();
				// 组装请求
				if (AppConfig.getInstance().isLoggedIn()) {
					params.put("request", AppConfig.getInstance().getUserSession()
							.toString());
				} else {
					params.put("request", AppConfig.getInstance().getDeviceId());
				}
				params.put("action", "version");
				param.put("app_id", AppConfig.getInstance().getAppId());
				param.put("app_version", AppConfig.getInstance().getAppVersion());
				param.put("useragent", AppConfig.getInstance().getChannel());
				param.put("imei", AppConfig.getInstance().getDeviceId());
				param.put("device", AppConfig.getInstance().getModel());
				param.put("os", "android "
						+ AppConfig.getInstance().getOsVersion());
				param.put("network", networkInfo.getTypeName());
				param.put("city", AppConfig.getInstance().getDefaultCity());
				// The device details travel as one JSON string under param, next to action and
				// request, which are plain form fields.
				params.put("param", param.toString());
				System.out.println("检查更新参数:" + params.toString());
				// The reply arrives asynchronously in VersionCheckCallback, which fills apkUrl and
				// shows one of the two dialogs.
				HttpClientHolder.client.post(ApiConfig.baseUrl, params,
						new VersionCheckCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, context.getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.welcome_page_item) {// 欢迎页
			// Clears the application's logged-in flag before the welcome pages open.
			application.setLoggedIn(false);
			Intent i = new Intent(context, WelcomePageActivity.class);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an Activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} else if (v.getId() == R.id.feedback_problem_item) {// 意见反馈
			Intent i = new Intent(context, FeedbackProblemPageActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			this.activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		} else if (v.getId() == R.id.kefu_tel_number_item) {// 客服电话
			// ACTION_CALL places the call at once instead of opening the dialer, and it needs the
			// CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:4001234567"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Rebuilds the RemoteViews and the Notification on every call and posts them under id 0, which
	 * replaces any earlier notification with that id. The bar's maximum is 100, so a progress of
	 * 40 shows it 40 percent full.
	 */
	public final void setNotificationProgress(int progress) {
		notificationView = new RemoteViews(activity.getPackageName(),
				R.layout.notification_view);
		notificationView.setProgressBar(R.id.downloadPB, 100, progress, false);
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.contentView = notificationView;
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(0, notification);
	}
}
