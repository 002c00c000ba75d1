/*
 * When the pending-order button is tapped, posts what 2 with the row position as arg1 to the
 * adapter's Handler. Any queued what-2 message is removed first.
 */
package com.talvovan.carrywatermall.adapter;

import android.os.Message;
import android.view.View;

/**
 * 待接单按钮
 *
 */
final class PendingOrderListener implements View.OnClickListener {
	private final int position;
	private CallWaterRecordAdapter owner;
	
	PendingOrderListener(CallWaterRecordAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void onClick(View v) {
		Message msg = new Message();
		msg.arg1 = position;
		msg.what = 2;
		owner.handler.removeMessages(2);
		owner.handler.sendMessage(msg);
	}
}
