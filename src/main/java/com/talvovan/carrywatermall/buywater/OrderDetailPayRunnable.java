/*
 * Background task for paying from the order detail screen. It signs the detail's order string,
 * appends the URL-encoded signature and sign type, runs the Alipay SDK pay call, and posts the
 * returned result string to detail.handler as message 2222.
 */
package com.talvovan.carrywatermall.buywater;

import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;
import com.talvovan.carrywatermall.common.Util;

import java.net.URLEncoder;

final class OrderDetailPayRunnable implements Runnable {
	private OrderDetail detail;

	OrderDetailPayRunnable(OrderDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void run() {
		try {
			// 根据商户信息生成订单
			String orderInfo = detail.getOrderInfo();
			String sign = Util.signOrder(
					orderInfo,
					"YOUR_RSA_PRIVATE_KEY");
			sign = URLEncoder.encode(sign);
			orderInfo += "&sign=\"" + sign + "\"&" + detail.getSignType();
			final String payInfo = orderInfo; // 订单信息
			Log.i("ExternalPartner", "start pay");
			// 调用pay方法，获得支付结果
			String result = new AliPay(detail, detail.handler).pay(payInfo); // 构造AliPay对象
			Message msg = new Message();
			msg.what = 2222;
			msg.obj = result;
			detail.handler.sendMessage(msg);
		} catch (Exception e) {
			// A failure here is only printed, so no message reaches the handler and the user sees
			// no result.
			e.printStackTrace();
		}
	}
	
}
