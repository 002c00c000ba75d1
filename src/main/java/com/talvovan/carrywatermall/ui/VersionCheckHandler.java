/*
 * Handles the version-check response that HomePage requests. Listed error codes show a toast. Code
 * 0 opens the update dialog when a URL is present and then refreshes the pass count in the header.
 * Network failures and the start and finish callbacks do nothing.
 */
package com.talvovan.carrywatermall.ui;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.Toast;

import com.net.http.client.ResponseHandler;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.common.MessageDialog;

import org.json.JSONObject;

final class VersionCheckHandler extends ResponseHandler {

	private HomePage home;

	VersionCheckHandler(HomePage home) {
		this.home = home;
	}

	@Override
	public final void onSuccess(String response) {
		try {
			System.out.println("response:" + response);
			JSONObject root = new JSONObject(response);
			int errorCode = root.getInt("return_code");
			// Codes 1001, 1002, 1003 and 1101 show the bare code number in a toast; any other
			// non-zero code is ignored.
			switch (errorCode) {
			case 1001:
			case 1002:
			case 1003:
			case 1101:
				Toast.makeText(home.context, "" + errorCode, Toast.LENGTH_SHORT)
						.show();
				break;
			case 0:
				String data = root.getString("data");
				JSONObject json = new JSONObject(data);
				home.url = json.getString("url");
				// An empty url means no update; the count below is refreshed either way, but a
				// missing url key throws before the count is reached.
				if (!"".equals(home.url)) {
					// The dialog is built once and reused, and its texts and button listeners are
					// set again on every update.
					if (home.updateDialog == null) {
						home.updateDialog = new MessageDialog(home.activity, R.style.mydialog,
								2);
					}
					
					home.updateDialog.show();
					home.updateDialog.setTitleText("提示");
					home.updateDialog.setContentText("发现新版本，是否升级！");
					home.updateDialog.setOkText("取消");
					home.updateDialog.setCancelText("确定");
					home.updateDialog.setCanceledOnTouchOutside(false);
					Button ok = (Button) home.updateDialog
					.findViewById(R.id.public_dialog_button_ok);
					Button cancel = (Button) home.updateDialog
					.findViewById(R.id.public_dialog_button_cancel);
					// The ok-id button, labeled 取消 here, only dismisses the dialog; the cancel-id
					// button, labeled 确定, opens home.url.
					ok.setOnClickListener(new DismissClickListener(home));
	
					cancel.setOnClickListener(new OpenUrlClickListener(home));
				}
				// The header is rebuilt with the same span layout as in HomePage's constructor,
				// now using the server's count.
				home.passCount = json.getInt("piats_num");
				SpannableString spannableString = null;
				int count = String.valueOf(home.passCount).length();
				spannableString = new SpannableString("已有" + home.passCount
						+ "桶水通过挑水检验");
				spannableString.setSpan(new ForegroundColorSpan(home.context
						.getResources().getColor(R.color.navgation_title_color)),
						0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new ForegroundColorSpan(Color.RED), 2,
						2 + count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString
						.setSpan(new ForegroundColorSpan(home.context
								.getResources().getColor(R.color.navgation_title_color)), 2 + count,
								spannableString.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				home.headerView.setText(spannableString);
				break;
			}
		} catch (Exception e) {
			// error handler
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(Throwable error, String content) {
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onFinish() {
	}
}
