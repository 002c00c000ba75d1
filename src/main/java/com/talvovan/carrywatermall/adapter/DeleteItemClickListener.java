/*
 * Sends the adapter's handler a message with what 3333 and the clicked position in arg1. Any
 * queued 3333 is removed first, so only the newest request waits to be handled.
 */
package com.talvovan.carrywatermall.adapter;

import android.os.Message;
import android.view.View;

final class DeleteItemClickListener implements View.OnClickListener {

	private SelectedAddressAdapter adapter ; 
	private final int position;

	DeleteItemClickListener(SelectedAddressAdapter adapter, int position) {
		this.adapter = adapter ; 
		this.position = position;
	}

	@Override
	public final void onClick(final View v) {
		//设置值，告诉主界面
		Message msg = new Message();
		msg.arg1 = position;
		msg.what = 3333;
		adapter.handler.removeMessages(3333);
		adapter. handler.sendMessage(msg);
	}
}
