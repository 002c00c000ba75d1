// Stand-in for the Alipay SDK: no payment here, so pay answers cancelled by the user unless a test has called setPaidForTest(true).
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
	private static boolean paid;

	/**
	 * Both arguments are ignored here; the SDK shows its payment screen on the activity.
	 */
	public AliPay(Activity activity, Handler handler) {
	}

	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
