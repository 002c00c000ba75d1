/*
 * Handles the version check reply for AboutPresenter. On return_code 0 it stores data.url in the
 * presenter's apkUrl. It then shows the upgrade dialog for a non-empty url or the latest-version
 * dialog for an empty one. Each dialog is created once per presenter and reused on later checks,
 * and the button listeners read the same presenter fields.
 */
package com.talvovan.carrywatermall.about;

import android.widget.Button;
import android.widget.Toast;

import com.net.http.client.ResponseHandler;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.common.MessageDialog;

import org.json.JSONObject;

final class VersionCheckCallback extends ResponseHandler {
	private AboutPresenter presenter;

	VersionCheckCallback(AboutPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onSuccess(String response) {
		try {
			System.out.println("response:" + response);
			JSONObject rootJsonObject = new JSONObject(response);
			int errorCode = rootJsonObject.getInt("return_code");
			// Only these four codes and 0 get a response; any other return_code leaves the screen
			// unchanged with no toast.
			if (errorCode == 1001 || errorCode == 1002 || errorCode == 1003
					|| errorCode == 1101) {
				Toast.makeText(this.presenter.context, errorCode + "", Toast.LENGTH_SHORT).show();
			} else if (errorCode == 0) {
				// data is read as a string and then parsed again as its own JSON object.
				String data = rootJsonObject.getString("data");
				JSONObject jsonObject = new JSONObject(data);
				presenter.apkUrl = jsonObject.getString("url");
				// An empty url means no newer version, so data of {"url":""} takes the else
				// branch.
				if (!"".equals(presenter.apkUrl)) {
					// 显示更新提示框
					if (presenter.upgradeDialog == null) {
						// Created on first use with last argument 2, where the latest-version
						// dialog uses 1; later checks reuse this dialog.
						presenter.upgradeDialog = new MessageDialog(
								presenter.activity, R.style.mydialog, 2);
					}
					presenter.upgradeDialog.show();
					presenter.upgradeDialog.setTitleText("提示");
					presenter.upgradeDialog.setContentText("发现新版本，是否升级！");
					// The ok-id button is labelled with the cancel text and the cancel-id button
					// with the confirm text. The listeners follow the labels: ok only dismisses,
					// and cancel starts the upgrade.
					presenter.upgradeDialog.setOkText("取消");
					presenter.upgradeDialog.setCancelText("确定");
					presenter.upgradeDialog.setCanceledOnTouchOutside(false);
					Button ok = (Button) presenter.upgradeDialog
							.findViewById(R.id.public_dialog_button_ok);
					Button cancel = (Button) presenter.upgradeDialog
							.findViewById(R.id.public_dialog_button_cancel);
					ok.setOnClickListener(new UpgradeCancelClickListener(
							presenter));
					cancel.setOnClickListener(new UpgradeConfirmClickListener(
							presenter));
					System.out.println("有新版本");
				} else {
					// 提示最新版本
					if (presenter.latestVersionDialog == null) {
						// Built once in the same way as the upgrade dialog and shown again on each
						// later check that finds no newer version.
						presenter.latestVersionDialog = new MessageDialog(
								presenter.activity, R.style.mydialog, 1);
					}
					presenter.latestVersionDialog.show();
					presenter.latestVersionDialog.setTitleText("提示");
					presenter.latestVersionDialog.setContentText("已是最新版本，无须升级！");
					presenter.latestVersionDialog.setOkText("确定");
					presenter.latestVersionDialog.setCanceledOnTouchOutside(false);
					Button ok = (Button) presenter.latestVersionDialog
							.findViewById(R.id.public_dialog_button_ok);
					ok.setOnClickListener(new LatestVersionDialogListener(
							presenter));
					System.out.println("已经是最新版本");
				}
			}
		} catch (Exception e) {
			// Any JSON problem, such as a missing url or data key, ends here with the
			// unknown-error toast.
			e.printStackTrace();
			Toast.makeText(presenter.context, presenter.context.getResources().getString(R.string.unknow_error), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailure(Throwable error, String message) {
		Toast.makeText(presenter.context, presenter.context.getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onFinish() {
	}
}
