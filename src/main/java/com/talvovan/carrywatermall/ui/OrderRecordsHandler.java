/*
 * Handles the order-records page's messages on the thread that built the page and changes its
 * package-visible state directly. Message 1 resets to the purchase tab and reloads page 0.
 * Messages 2 and 3 use arg1 as a row position in the call-order adapter.
 */
package com.talvovan.carrywatermall.ui;

import android.os.Handler;
import android.os.Message;

import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.model.ItemInfo;

final class OrderRecordsHandler extends Handler 
{
	private OrderRecordsPage owner;
	
	OrderRecordsHandler(OrderRecordsPage owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		if(msg.what == 1) //buy order data
		{
			owner.buyTab.setSelected(true);
			owner.callTab.setSelected(false);
			owner.tabIndex = 0;
			owner.buyTab.setTextColor(owner.context.getResources().getColor(R.color.bg_white));
			owner.callTab.setTextColor(owner.context.getResources().getColor(R.color.navgation_title_color));

			// Clearing first means the response appends to an empty list, so page 0 replaces the
			// old rows instead of adding to them.
			owner.buyOrders.clear();
			owner.orderList.setAdapter(owner.buyAdapter);
			owner.getAllOrders(0);
		}
		else if(msg.what == 2) 
		{
			ItemInfo orderInfo = (ItemInfo) owner.callAdapter.getItem(msg.arg1);
			// Unit "1" shows the still-processing notice and "6" offers receipt confirmation; any
			// other value does nothing.
			if(orderInfo.getItemUnit().equals("1")) 
			{
				owner.showProcessingDialog();
			}
			else if(orderInfo.getItemUnit().equals("6")) 
			{
				owner.showConfirmReceiptDialog(orderInfo);
			}
		}
		else if(msg.what == 3) //set call order status to "2"
		{
			ItemInfo itemInfo = (ItemInfo) owner.callAdapter.getItem(msg.arg1);
			// Updates the row in memory and redraws it; no request is sent from here.
			itemInfo.setItemUnit("2");
			owner.callAdapter.notifyDataSetChanged();
		}
	}
}
