/*
 * Click listener with an empty onClick; its activity argument is not stored.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;

final class SelfMessageNoOpListener implements View.OnClickListener {
	
	SelfMessageNoOpListener(SelfMessagePageActivity activity){}
	
	@Override
	public final void onClick(View v) {
		//do nothing;
	}
	
}
