/*
 * Dismisses the upgrade dialog, then opens the presenter's apkUrl with ACTION_VIEW and
 * FLAG_ACTIVITY_NEW_TASK, so whichever app handles that Uri takes over.
 */
package com.talvovan.carrywatermall.about;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class UpgradeConfirmClickListener implements View.OnClickListener {
	private AboutPresenter presenter;

	UpgradeConfirmClickListener(AboutPresenter presenter) {
		this.presenter = presenter ; 
	}

	@Override
	public final void onClick(final View v) {
		// 确认升级
		presenter.upgradeDialog.dismiss();
		// apkUrl is non-empty here, because VersionCheckCallback shows the upgrade dialog only
		// when url is non-empty.
		Uri uri = Uri.parse(presenter.apkUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW,
				uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		presenter.context.startActivity(intent);
		System.out.println("开始升级...");
	}
}
