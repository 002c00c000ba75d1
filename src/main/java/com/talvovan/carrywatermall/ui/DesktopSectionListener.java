package com.talvovan.carrywatermall.ui;

/**
 * Maps section indexes 1 to 5 to content panels; any other index is ignored.
 */
final class DesktopSectionListener implements DesktopPanel.SectionListener {

	private DesktopActivity activity;

	DesktopSectionListener(DesktopActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSectionSelected(int index) {
		if (index == 1) {//我的商城
			activity.desktopLayout.showContent(activity.homePanel.getRootView());
		} else if (index == 2) {
			// Each panel is loaded or signalled before it is shown, so its view is up to date on
			// display.
			activity.stationPanel.refresh();
			activity.desktopLayout.showContent(activity.stationPanel.getView());
		} else if (index == 3) {
			activity.addressPanel.handler.sendEmptyMessage(1);
			activity.desktopLayout.showContent(activity.addressPanel.getView());
		} else if (index == 4) {
			activity.footerPanel.showContactTab();
			activity.desktopLayout.showContent(activity.footerPanel.getView());
		} else if (index == 5) {
			activity.aboutPanel.load();
			activity.desktopLayout.showContent(activity.aboutPanel.getView());
		}
	}
	
}
