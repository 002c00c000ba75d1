/*
 * Handles a tap on the first menu row, the mall entry. It gives that row the selected colour and
 * the other four the default, then reports section 1, which DesktopSectionListener maps to the
 * home panel.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;

import com.talvovan.carrywatermall.R;

final class FirstMenuClickListener implements View.OnClickListener {
	
	private DesktopPanel panel;
	
	FirstMenuClickListener(DesktopPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void onClick(View v) {
		//设置背景色;
		panel.firstMenu.setBackgroundColor(panel.context.getResources().getColor(R.color.desktop_left_button_select));
		panel.orderMenu.setBackgroundColor(panel.context.getResources().getColor(R.color.desktop_left_button_default));
		panel.antiFakeMenu.setBackgroundColor(panel.context.getResources().getColor(R.color.desktop_left_button_default));
		panel.friendMenu.setBackgroundColor(panel.context.getResources().getColor(R.color.desktop_left_button_default));
		panel.aboutMenu.setBackgroundColor(panel.context.getResources().getColor(R.color.desktop_left_button_default));
		
		// Without a registered section listener, the tap only moves the highlight.
		if ( panel.sectionListener != null )
			panel.sectionListener.onSectionSelected(1);
	}
	
}
