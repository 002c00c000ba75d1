/*
 * Two-button alert dialog built from custom_dialog, sized to 90% of screen width with wrapped
 * height; mode 1 hides the cancel button. The text setters write to views that onCreate finds, and
 * Dialog runs onCreate on the first show(). Callers must therefore show the dialog before setting
 * any text.
 */
package com.talvovan.carrywatermall.common;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvovan.carrywatermall.BaseApplication;
import com.talvovan.carrywatermall.R;

public final class MessageDialog extends AlertDialog {
	private TextView titleView;
	private TextView contentView;
	private Button okButton;
	private Button cancelButton;
	private Context context;
	private int mode ;

	public MessageDialog(Context context, int theme,int mode) {
		super(context, R.style.mydialog);
		this.context = context;
		this.mode = mode ;
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.custom_dialog);
		RelativeLayout main = (RelativeLayout) findViewById(R.id.public_utils_main);
		main.setBackgroundColor(context.getResources().getColor(
				R.color.white));
		titleView = (TextView) findViewById(R.id.public_title);
		contentView = (TextView) findViewById(R.id.public_vew);
		okButton = (Button) findViewById(R.id.public_dialog_button_ok);
		cancelButton = (Button) findViewById(R.id.public_dialog_button_cancel);

		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The cast applies to the width before it is scaled, so a 1080-pixel screen gives 1080 *
		// 90 / 100 = 972.
		lp.width = ((int) BaseApplication.getInstance().getScreenWidth() * 90 / 100);
		// -2 is the WRAP_CONTENT value, so the height follows the content.
		lp.height = -2;
		dialogWindow.setAttributes(lp);// 将属性设置给窗体
		if(mode == 1)
			cancelButton.setVisibility(View.GONE);
	}

	public final void setTitleText(String txt) {
		titleView.setText(txt);
	}

	public final void setContentText(String txt) {
		contentView.setText(txt);
	}

	public final void setOkText(String txt) {
		okButton.setText(txt);
	}

	public final void setCancelText(String txt) {
		cancelButton.setText(txt);
	}
}
