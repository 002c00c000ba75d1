/*
 * Loading dialog that inflates dialog_layout when first shown. Each construction overwrites the
 * static instance, so callbacks that use LoadingDialog.instance act on the most recently created
 * dialog and need one to exist first.
 */
package com.talvovan.carrywatermall.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.talvovan.carrywatermall.R;

public final class LoadingDialog extends Dialog {
	private Context context;
	public static LoadingDialog instance;

	public LoadingDialog(Context context, int theme) {
		super(context, R.style.mydialog);
		this.context = context;
		instance = this;
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog_layout, null);
		this.setContentView(v);
	}
}
