/*
 * Listener that only dismisses the presenter's upgrade dialog; VersionCheckCallback attaches it to
 * that dialog's ok-id button.
 */
package com.talvovan.carrywatermall.about;

import android.view.View;

final class UpgradeCancelClickListener implements View.OnClickListener {
	private AboutPresenter presenter;

	UpgradeCancelClickListener(AboutPresenter presenter) {
		this.presenter = presenter ; 
	}

	@Override
	public final void onClick(final View v) {
		// 取消升级
		presenter.upgradeDialog.dismiss();
	}
}
