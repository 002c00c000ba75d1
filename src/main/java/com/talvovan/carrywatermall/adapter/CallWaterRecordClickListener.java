/*
 * Opens CallWaterRecordDetailsActivity for a tapped record, passing the record's fields and the
 * row position as extras.
 */
package com.talvovan.carrywatermall.adapter;

import android.content.Intent;
import android.view.View;

import com.talvovan.carrywatermall.orderrecoder.CallWaterRecordDetailsActivity;

/**
 * 订单条目点击跳转到订单详情
 *
 */
final class CallWaterRecordClickListener implements View.OnClickListener {
	private final int position;
	private CallWaterRecordAdapter owner;
	
	CallWaterRecordClickListener(CallWaterRecordAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void onClick(View v) {
		Intent orderDetailIntent = new Intent(owner.context,
				CallWaterRecordDetailsActivity.class);
		// Needed because owner.context may not be an Activity.
		orderDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		orderDetailIntent.putExtra("orderNumber", owner.records.get(position).getItemId());
		orderDetailIntent.putExtra("waterBrand", owner.records.get(position).getItemPrice());
		orderDetailIntent.putExtra("orderStatus", owner.records.get(position).getItemUnit());
		orderDetailIntent.putExtra("consignee", owner.records.get(position).getItemTitle());
		orderDetailIntent.putExtra("consignee_phone", owner.records.get(position).getItemImage());
		orderDetailIntent.putExtra("address", owner.records.get(position).getItemDescription());
		orderDetailIntent.putExtra("position", position);
		// The adapter's Handler is handed over through a static setter before the start, not
		// through the Intent. The position extra lets a reply name the row.
		CallWaterRecordDetailsActivity.setHandler(owner.handler);
		owner.context.startActivity(orderDetailIntent);
	}
}
