/*
 * Click listener whose onClick is empty; its anti-fake page argument is not stored.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;

final class DesktopNoOpListener implements View.OnClickListener {

	DesktopNoOpListener(AntiFakePage antiFakePage){}
	
	@Override
	public final void onClick(View v) {
		//do nothing;
	}
	
}
