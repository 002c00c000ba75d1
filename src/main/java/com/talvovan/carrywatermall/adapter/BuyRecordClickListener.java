/*
 * Handles a tap on a purchase-record row. For a "buylist" adapter it only posts the row position
 * to the adapter's Handler. Otherwise it resets the DeliveryInfo and OrderInfo singletons, fills
 * them from the tapped order, and passes the list item to OrderInfo.setInstance. For status "1" or
 * "2" it then starts OrderDetail with the order's fields as extras. Any other status updates the
 * singletons and opens nothing.
 */
package com.talvovan.carrywatermall.adapter;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.talvovan.carrywatermall.buywater.OrderDetail;
import com.talvovan.carrywatermall.model.DeliveryInfo;
import com.talvovan.carrywatermall.model.OrderInfo;

/**
 * 点击事件
 *
 */
final class BuyRecordClickListener implements View.OnClickListener {
	/**
	 * Index into owner.orders, fixed when the row was bound.
	 */
	private final int position;
	private BuyRecordAdapter owner;
	
	BuyRecordClickListener(BuyRecordAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void onClick(View v) {
			
		// listType must be non-null here, or equals throws.
		if(owner.listType.equals("buylist")){
			Message msg = new Message();
			msg.what = 1111;
			msg.arg1 = position;
			// Removing any queued 1111 message first leaves at most one pending, so quick repeated
			// taps deliver only the latest position.
			owner.handler.removeMessages(1111);
			owner.handler.sendMessage(msg);
		}else{
			
		DeliveryInfo.clearInstance();
		OrderInfo.clearInstance();
		DeliveryInfo cellAddress = DeliveryInfo.getInstance();
		OrderInfo orderInfo = OrderInfo.getInstance();

		

		orderInfo.setOrderNo(owner.orders.get(position).getOrderNo());
		orderInfo.setOrderStatus(owner.orders.get(position).getOrderStatus());
		orderInfo.setItemName(owner.orders.get(position).getItemName());
		orderInfo.setSurplus(owner.orders.get(position).getSurplus());
		// The date is stored already formatted, unlike the raw value kept in the list item.
		orderInfo.setOrderDate(OrderDetail.formatTimestamp(owner.orders.get(
				position).getOrderDate()));
		cellAddress.setSiteName(owner.orders.get(position).consignee);
		cellAddress.setSiteContact(owner.orders.get(position).region);
		cellAddress.setSiteRegion(owner.orders.get(position).consigneePhone);

		OrderInfo.setInstance(owner.orders.get(position));

		// Status "1" sends switchType "1" and adds invoice title and remark. Status "2" sends
		// switchType "2" without those two.
		if (owner.orders.get(position).getOrderStatus().equals("1")) {
			Intent intent = new Intent(owner.context, OrderDetail.class);
			intent.putExtra("order_number", owner.orders.get(position).getOrderNo());
			intent.putExtra("switchType", "1");
			// Counts are turned into Strings by appending an empty string, so the receiving screen
			// must read them with getStringExtra.
			intent.putExtra("totalNum", owner.orders.get(position).getBucketNum()
					+ "");
			intent.putExtra("water_name", owner.orders.get(position).getItemName());
			intent.putExtra("pm_name", owner.orders.get(position).packageName);
			intent.putExtra("pm_num", owner.orders.get(position).getPmNum() + "");
			intent.putExtra("sum", owner.orders.get(position).getSum());
			intent.putExtra("invoice_title", owner.orders.get(position).getInvoiceTitle());
			intent.putExtra("remark", owner.orders.get(position).getRemark());
			// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the adapter's context is not
			// an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			owner.context.startActivity(intent);
		} else if (owner.orders.get(position).getOrderStatus().equals("2")) {
			Intent intent = new Intent(owner.context, OrderDetail.class);
			intent.putExtra("order_number", owner.orders.get(position).getOrderNo());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("switchType", "2");
			intent.putExtra("totalNum", owner.orders.get(position).getBucketNum()
					+ "");
			intent.putExtra("water_name", owner.orders.get(position).getItemName());
			intent.putExtra("pm_name", owner.orders.get(position).packageName);
			intent.putExtra("pm_num", owner.orders.get(position).getPmNum() + "");
			intent.putExtra("sum", owner.orders.get(position).getSum());
			owner.context.startActivity(intent);
		} 
	}
	}
}
