/*
 * Shows a web page inside the app. The starting intent must carry "url" and "title" extras: the
 * title goes into the header and the URL is loaded in a WebView with JavaScript on. The left
 * header button closes the screen through AddActivityBackListener, while the activity's own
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

public class AddActivity extends BaseActivity implements View.OnClickListener
{
	// 用于标识LOG的TAG
	private static final String TAG = AddActivity.class.getSimpleName();

	private String url;

	// 初始化当前activity
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getResources();

		getPackageName();

		setContentView(R.layout.anitfake_page);

		// 获得从上一个activity传入的参数
		Bundle bundle = getIntent().getExtras();
		// getExtras() returns null when the intent has no extras, so in that case this line
		// throws.
		url = bundle.getString("url");
		String title = bundle.getString("title");

		// 初始化左浮标按钮
		Button leftButton = (Button) findViewById(R.id.water_left_button);
		leftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.return_normal));

		// 初始化标题
		TextView titleView = (TextView) findViewById(R.id.middle_title);
		titleView.setText(title);

		WebView webview = (WebView) findViewById(R.id.webview_id);
		webview.getSettings().setJavaScriptEnabled(true);
		// Means open the page inside App
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(url);

		// 为左浮标按钮设置点击监听器
		leftButton.setOnClickListener(new AddActivityBackListener(this));
	}

	@Override
	public void onClick(View view)
	{}
}
