/*
 * Builds a view for a host screen to embed through getView, showing the anti-counterfeit guide in
 * a WebView under a fixed title. The constructor does all the setup. It inflates the layout,
 * enables JavaScript, loads a fixed page, and wires the content area and back button to listener
 * objects that each receive this page.
 */
package com.talvovan.carrywatermall.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvovan.carrywatermall.BaseApplication;
import com.talvovan.carrywatermall.R;

public final class AntiFakePage {
	private View view;
	private Button backButton;
	private TextView titleView;
	private WebView webView;
	private WebSettings webSettings;

	public AntiFakePage(BaseApplication app, Context context,
			final Activity activity) {
		view = LayoutInflater.from(context).inflate(R.layout.anitfake_page,
				null);
		LinearLayout resultLayout = (LinearLayout) view
				.findViewById(R.id.linerlayout_content);

		backButton = (Button) view.findViewById(R.id.water_left_button);

		titleView = (TextView) view.findViewById(R.id.middle_title);
		titleView.setText("防伪攻略");

		webView = (WebView) view.findViewById(R.id.webview_id);
		// 从webSettings中获得浏览器设置
		webSettings = webView.getSettings();
		// 设置支持Javascript
		webSettings.setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		webView.setWebViewClient(new WebViewClient());

		// 加载网页
		webView.loadUrl("http://app.example/html/zhidao");

		resultLayout.setOnClickListener(new DesktopNoOpListener(this));

		// 返回方法
		backButton.setOnClickListener(new DesktopBackClickListener(this));

	}


	/**
	 * Field initializers run before the constructor body, so handler is already set when the
	 * constructor passes this to the listeners.
	 */
	Handler handler = new DesktopHandler(this);

	public final View getView() {
		return view;
	}

	/**
	 * Stays null until setListener is called, because the constructor never assigns it.
	 */
	SlidingMenuView.OnSwipeListener listener;


	public final void setListener(SlidingMenuView.OnSwipeListener activityListener) {
		this.listener = activityListener;
	}

}
