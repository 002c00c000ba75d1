/*
 * OK-button listener that dismisses the presenter's latest-version dialog; VersionCheckCallback
 * creates that dialog before attaching this listener.
 */
package com.talvovan.carrywatermall.about;

import android.view.View;

final class LatestVersionDialogListener implements View.OnClickListener {
	private AboutPresenter presenter;

	LatestVersionDialogListener(AboutPresenter presenter) {
		this.presenter = presenter ; 
	}

	@Override
	public final void onClick(final View v) {
		// 最新版本提示框
		presenter.latestVersionDialog.dismiss();
	}
}
