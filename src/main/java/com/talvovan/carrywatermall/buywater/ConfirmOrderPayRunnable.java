/*
 * Background task for paying on the confirmation screen. It signs the activity's order string,
 * appends the URL-encoded signature and the sign type, and calls the Alipay SDK pay method. It
 * then posts the returned result string to the activity's handler as message 2222.
 */
package com.talvovan.carrywatermall.buywater;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;
import com.talvovan.carrywatermall.common.Util;

import java.net.URLEncoder;

final class ConfirmOrderPayRunnable implements Runnable {
	private ConfirmOrderActivity activity;

	ConfirmOrderPayRunnable(ConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// 根据商户信息生成订单
			String orderInfo = activity.getOrderInfo();
			String sign = Util.signOrder(
					orderInfo,
					"YOUR_RSA_PRIVATE_KEY");
			sign = URLEncoder.encode(sign);
			orderInfo += "&sign=\"" + sign + "\"&" + activity.getSignType();
			final String payInfo = orderInfo; // 订单信息
			// 调用pay方法，获得支付结果
			String result = new AliPay(activity, activity.handler).pay(payInfo); // 构造AliPay对象
			Message msg = new Message();
			msg.what = 2222;
			msg.obj = result;
			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			// Any exception is only printed, so no 2222 message is sent and the handler never
			// learns that the payment attempt failed.
			e.printStackTrace();
		}
	}
}
