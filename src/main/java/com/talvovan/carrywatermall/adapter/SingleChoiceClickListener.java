/*
 * Makes the clicked address the single selection. It resets site status 1 to 0 on every address in
 * the adapter's list, sets 1 on the clicked position and checks its box. It then stores that
 * address as the new DeliveryInfo instance and sends the adapter's handler what 1111 with the
 * position in arg1, removing any queued 1111 first so only the latest selection is waiting.
 */
package com.talvovan.carrywatermall.adapter;

import android.os.Message;
import android.view.View;

import com.talvovan.carrywatermall.model.DeliveryInfo;

final class SingleChoiceClickListener implements View.OnClickListener {

	private SelectedAddressAdapter adapter ; 
	private final SelectedAddressAdapter.SelectedAddressViewHolder holder;
	private final int position;

	SingleChoiceClickListener(SelectedAddressAdapter adapter, SelectedAddressAdapter.SelectedAddressViewHolder holder, int position) {
		this.adapter = adapter ; 
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(final View v) {
		holder.checkBox.isChecked();
		for(int i = 0 ; i<adapter. addresses. size() ; i++){
			if (1 == adapter. addresses.get(i).getSiteStatus())
				adapter. addresses.get(i) .setSiteStatus(0);
		}
		holder.checkBox.setChecked(true);
		adapter. addresses.get(position).setSiteStatus(1);
		//设置值，告诉主界面
		Message msg = new Message();
		msg.arg1 = position;
		msg.what = 1111;
		// The old DeliveryInfo is cleared and the new address set before the message goes out, so
		// the handler reads the current choice when it runs.
		DeliveryInfo.clearInstance();
		DeliveryInfo.setInstance(adapter. addresses.get(position));
		adapter.handler.removeMessages(1111);
		adapter. handler.sendMessage(msg);
	}
}
