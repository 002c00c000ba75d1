/*
 * Shows a fixed guide page inside the app. The header title and the URL are constants, so unlike
 * WaterPushActivity it needs no intent extras. The WebView runs with JavaScript on. The left
 * header button closes the screen through PushActivityBackListener, while the activity's own
 * onClick does nothing.
 */
package com.talvovan.carrywatermall.receive;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.talvovan.carrywatermall.BaseActivity;
import com.talvovan.carrywatermall.R;

public class PushActivity extends BaseActivity implements View.OnClickListener
{
	// 用于标识LOG的TAG
	private static final String TAG = PushActivity.class.getSimpleName();

	// 初始化当前activity
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getResources();

		getPackageName();

		setContentView(R.layout.anitfake_page);
		// 初始化左浮标按钮
		Button leftButton = (Button) findViewById(R.id.water_left_button);
		leftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.return_normal));

		// 初始化标题
		TextView titleView = (TextView) findViewById(R.id.middle_title);
		titleView.setText("防伪攻略");

		WebView webview = (WebView) findViewById(R.id.webview_id);
		webview.getSettings().setJavaScriptEnabled(true);
		// Means open the page inside App
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl("http://watershop.example/html/zhidao");

		// 为左浮标按钮设置点击监听器
		leftButton.setOnClickListener(new PushActivityBackListener(this));
	}

	@Override
	public void onClick(View view)
	{}
}
