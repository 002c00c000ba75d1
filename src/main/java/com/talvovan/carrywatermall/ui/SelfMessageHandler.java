/*
 * Fills the phone and points labels of the personal info page when it handles message 1, which
 * SelfMessageRefreshRunnable sends; other message codes are ignored.
 */
package com.talvovan.carrywatermall.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

final class SelfMessageHandler extends Handler {//处理更新用户信息名称的类

	private SelfMessagePageActivity activity;
	
	SelfMessageHandler(SelfMessagePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			// The mobile saved under logininformation is read into the activity's field, with an
			// empty default when the key is missing.
			SharedPreferences settings = activity.getSharedPreferences("logininformation", Context.MODE_APPEND);
			activity.mobile = settings.getString("mobile", "");
			System.out.println("获取到的手机号码：---------" + activity.mobile);
			System.out.println("获取到的用户积分：---------" + activity.session.getPoints());
			// With no stored mobile, the label falls back to the session's phone.
			if (activity.mobile.equals("")) {
				activity.phoneView.setText(activity.session.getPhone());
			} else {
				activity.phoneView.setText(activity.mobile);
			}
			// A points value of exactly "10" is displayed as "0"; any other value, for example
			// "25", is shown unchanged.
			if (activity.session.getPoints().equals("10")) {
				activity.pointsView.setText("0");
			}else{
				activity.pointsView.setText(activity.session.getPoints());
			}
		}
	}
	
}
