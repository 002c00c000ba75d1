/*
 * Receives WeChat callbacks. onCreate hands the launching intent to a WeChat API instance, with
 * this activity as the event handler. When a response arrives, onResp reads its result code and
 * then closes the screen.
 */
package com.talvovan.carrywatermall.wxapi;

import android.os.Bundle;

import com.talvovan.carrywatermall.BaseActivity;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 
 * 微信回调页面
 * 
 */
public class WXEntryActivity extends BaseActivity implements
		IWXAPIEventHandler {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true).handleIntent(
				getIntent(), this);
	}

	@Override
	public final void onResp(BaseResp response) {
		
		int errCode = response.errCode;// 获取回调结果
		finish();

	}
}
