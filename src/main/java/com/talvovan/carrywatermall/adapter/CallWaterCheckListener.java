package com.talvovan.carrywatermall.adapter;

import android.os.Message;
import android.view.View;

import com.talvovan.carrywatermall.model.DeliveryInfo;
import com.talvovan.carrywatermall.model.OrderInfo;

/**
 * 点击listview中的CheckBox事件
 *
 */
final class CallWaterCheckListener implements View.OnClickListener {
	private final int position;
	private final CallWaterAdapter.CallWaterViewHolder holder;
	private CallWaterAdapter owner;
	
	CallWaterCheckListener(CallWaterAdapter owner, CallWaterAdapter.CallWaterViewHolder holder, int position) {
		this.owner = owner;
		this.holder = holder;
		this.position = position;
	}

	public void onClick(View v) {
		
		// This value is read but never used; the tapped box is always forced to checked.
		boolean isChecked = holder.checkBox.isChecked();
		// The loop runs to orders.size() but indexes sites, so sites must be at least as
		// long. It clears every other selection so only one row has status 1.
		for (int i = 0; i < owner.orders.size(); i++) {
			if (1 == owner.sites.get(i).getSiteStatus()) {
				owner.sites.get(i).setSiteStatus(0);
			}
		}
			
		// 实现CheckBox单选效果
		
				holder.checkBox.setChecked(true);
				owner.sites.get(position).setSiteStatus(1);
			
		Message msg = new Message();
		msg.arg1 = position;
		msg.what = 1111;
		// The shared instances are set before the message is sent, so the handler can read the
		// chosen address and order when it runs.
		DeliveryInfo.clearInstance();
		DeliveryInfo.setInstance(owner.sites.get(position));
		OrderInfo.clearInstance();
		OrderInfo.setInstance(owner.orders.get(position));
		// Removing a queued 1111 first means rapid taps leave only the last selection pending.
		owner.handler.removeMessages(1111);
		owner.handler.sendMessage(msg);
	}
}
