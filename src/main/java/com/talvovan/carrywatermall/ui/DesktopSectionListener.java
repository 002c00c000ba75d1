/*
 * Maps a section number from the desktop menu to a page of the desktop activity. Each branch first
 * prepares that page (a refresh, a handler message, a tab switch or a load) and then shows its
 * view in the activity's desktop layout. Numbers outside 1 to 5 are ignored.
 */
package com.talvovan.carrywatermall.ui;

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
			activity.ordersPanel.refresh();
			activity.desktopLayout.showContent(activity.ordersPanel.getView());
		} else if (index == 3) {
			activity.antiFakePanel.handler.sendEmptyMessage(1);
			activity.desktopLayout.showContent(activity.antiFakePanel.getView());
		} else if (index == 4) {
			activity.sharePanel.showContactTab();
			activity.desktopLayout.showContent(activity.sharePanel.getView());
		} else if (index == 5) {
			activity.aboutPanel.load();
			activity.desktopLayout.showContent(activity.aboutPanel.getView());
		}
	}
	
}
