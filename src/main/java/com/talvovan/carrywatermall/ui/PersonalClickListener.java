/*
 * When the header is tapped, opens the personal info page if the session is logged in, or
 * LoginActivity otherwise; both use the same slide-up transition.
 */
package com.talvovan.carrywatermall.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talvovan.carrywatermall.LoginActivity;
import com.talvovan.carrywatermall.R;

//点击显示个人信息
final class PersonalClickListener implements View.OnClickListener {
	private DesktopPanel panel;

	PersonalClickListener(DesktopPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		if(panel.session.isLoggedIn()){
			Intent intent = new Intent(panel.context,SelfMessagePageActivity.class);
			// The panel's context must be an Activity, because it is cast to one to set the
			// transition after starting.
			panel.context.startActivity(intent);
			((Activity) panel.context).overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
		}else{
			//登录页面
			Intent intent = new Intent(panel.context,LoginActivity.class);
			panel.context.startActivity(intent);
			((Activity) panel.context).overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
		}
	}

}
