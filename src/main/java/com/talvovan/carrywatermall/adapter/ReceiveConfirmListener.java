/*
 * When the confirm-receipt button is tapped, posts what 2 with the row position as arg1 to the
 * adapter's Handler.
 */
package com.talvovan.carrywatermall.adapter;

import android.os.Message;
import android.view.View;

/**
 * 确认收货按钮
 *
 */
final class ReceiveConfirmListener implements View.OnClickListener {
	private final int position;
	private CallWaterRecordAdapter owner;
	
	ReceiveConfirmListener(CallWaterRecordAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void onClick(View v) {
		Message msg = new Message();
		msg.arg1 = position;
		msg.what = 2;
		// Dropping queued what-2 messages first leaves only this tap's message pending.
		owner.handler.removeMessages(2);
		owner.handler.sendMessage(msg);
	}
}
