/*
 * Handles a tap on the anti-fake query row. It does the same five-row repaint as the other menu
 * listeners, with only this row given the selected colour, and then reports section 3 to the
 * panel's optional section listener.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;

import com.talvovan.carrywatermall.R;

/**
 * Section: 防伪查询;
 *
 */
final class AntiFakeMenuClickListener implements View.OnClickListener {
	private DesktopPanel panel;

	AntiFakeMenuClickListener(DesktopPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		// 设置背景色;
		panel.firstMenu.setBackgroundColor(panel.context.getResources().getColor(
				R.color.desktop_left_button_default));
		panel.orderMenu.setBackgroundColor(panel.context.getResources().getColor(
				R.color.desktop_left_button_default));
		panel.antiFakeMenu.setBackgroundColor(panel.context.getResources().getColor(
				R.color.desktop_left_button_select));
		panel.friendMenu.setBackgroundColor(panel.context.getResources().getColor(
				R.color.desktop_left_button_default));
		panel.aboutMenu.setBackgroundColor(panel.context.getResources().getColor(
				R.color.desktop_left_button_default));
	
		// DesktopSectionListener maps section 3 to the anti-fake page; with a null listener, the
		// tap only changes the highlight.
		if (panel.sectionListener != null)
			panel.sectionListener.onSectionSelected(3);
	}

}
