/*
 * Handles a tap on the about row of the desktop side menu. It repaints all five menu rows so that
 * only the about row shows the selected colour, then reports section 5 to the panel's section
 * listener.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;

import com.talvovan.carrywatermall.R;

final class AboutMenuClickListener implements View.OnClickListener {

	private DesktopPanel panel;

	AboutMenuClickListener(DesktopPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		panel.firstMenu.setBackgroundColor(panel.context.getResources().getColor(R.color.desktop_left_button_default));
		panel.orderMenu.setBackgroundColor(panel.context.getResources().getColor(R.color.desktop_left_button_default));
		panel.antiFakeMenu.setBackgroundColor(panel.context.getResources().getColor(
				R.color.desktop_left_button_default));
		panel.friendMenu.setBackgroundColor(panel.context.getResources().getColor(
				R.color.desktop_left_button_default));
		panel.aboutMenu.setBackgroundColor(panel.context.getResources().getColor(R.color.desktop_left_button_select));

		// The section listener is optional; when none is registered, the tap only changes the
		// highlight.
		if (panel.sectionListener != null)
			panel.sectionListener.onSectionSelected(5);
	}

}
