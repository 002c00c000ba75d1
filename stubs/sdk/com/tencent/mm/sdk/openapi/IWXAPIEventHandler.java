// Stand-in for the WeChat SDK's callback interface.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onResp(BaseResp resp);
}
