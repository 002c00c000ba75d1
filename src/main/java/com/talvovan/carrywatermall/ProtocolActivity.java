/*
 * Shows the user agreement: a title bar with only a back button and a WebView that loads a fixed
 * remote page with JavaScript enabled.
 */
package com.talvovan.carrywatermall;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProtocolActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private WebSettings webSettings;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.protocol_page);
		LinearLayout title_ll = (LinearLayout) findViewById(R.id.procotol_title);
		Button left_button = (Button) title_ll
				.findViewById(R.id.water_left_button);
		left_button.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.title_return_button));
		left_button.setOnClickListener(this);
		TextView middle_title = (TextView) title_ll
				.findViewById(R.id.middle_title);
		middle_title.setText("用户协议");
		Button right_button = (Button) title_ll
				.findViewById(R.id.water_right_button);
		// The right title button is hidden, so back is the only title action.
		right_button.setVisibility(View.GONE);

		WebView protocol_webview = (WebView) findViewById(R.id.protocol_webview);

		webSettings = protocol_webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an outside browser.
		protocol_webview.setWebViewClient(new WebViewClient());

		protocol_webview.loadUrl("http://mall.example/html/xieyi");
	}

	public void onClick(View view) {
		if (view.getId() == R.id.water_left_button) {
			// Back finishes with the reverse slide, matching BaseActivity's onBackPressed.
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
	}

}
