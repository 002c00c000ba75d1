/*
 * Its onClick does nothing; attaching it makes a view consume taps.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class NoOpClickListener implements OnClickListener 
{
	@Override
	public void onClick(View view) 
	{
		return;
	}
}
