/*
 * Shows delivery-request records stored as ItemInfo, with its fields reused. getItemPrice fills
 * the brand, getItemCount the bucket count, getItemCover the time and getItemUnit the status code.
 * The status code sets the label and whether the action button shows. Button taps go to
 * PendingOrderListener or ReceiveConfirmListener, and row taps go to CallWaterRecordClickListener.
 * Each is given this adapter and the position so it can read records, context and handler.
 */
package com.talvovan.carrywatermall.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.model.ItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 呼叫送水的订单适配器
 * 
 */
public final class CallWaterRecordAdapter extends BaseAdapter {

	/**
	 * The caller's list, held by reference; package-visible for the click listeners.
	 */
	List<ItemInfo> records = new ArrayList<ItemInfo>();
	Context context;
    Handler handler;
    private LayoutInflater inflater;

	public CallWaterRecordAdapter(Context context, List<ItemInfo> records, Handler handler) {
		this.records = records;
		this.context = context;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return records.size();
	}

	public Object getItem(int position) {
		return records.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		CallWaterRecordViewHolder holder = null;

		if (convertView == null) {
			holder = new CallWaterRecordViewHolder();
			convertView = inflater.inflate(R.layout.call_water_record_adapter, null);
			holder.brand = (TextView) convertView.findViewById(R.id.water_brand);
			holder.quantity = (TextView) convertView.findViewById(R.id.buy_quantity);
			holder.orderTime = (TextView) convertView.findViewById(R.id.order_time);
			holder.status = (TextView) convertView.findViewById(R.id.order_status);
			holder.submitButton = (Button) convertView.findViewById(R.id.submit_button);
			
			convertView.setTag(holder);
		} else {
			holder = (CallWaterRecordViewHolder) convertView.getTag();
		}

			String orderNumber = records.get(position).getItemId();
			holder.brand.setText(records.get(position).getItemPrice());
			holder.quantity.setText(records.get(position).getItemCount() + "桶");
			 holder.orderTime.setText(records.get(position).getItemCover());
			// Codes "1" to "6" are handled, and only "1" and "6" show the button, each with its
			// own listener. Any other code keeps the label, button visibility and listener from
			// whatever row this view showed before.
			if (records.get(position).getItemUnit().equals("1")) {
				holder.status.setText("订单处理中");
				holder.submitButton.setVisibility(View.VISIBLE);
				holder.submitButton.setOnClickListener(new PendingOrderListener(this,position));
			} else if (records.get(position).getItemUnit().equals("2")) {
				holder.status.setText("已确认收货");
				holder.submitButton.setVisibility(View.GONE);
			} else if (records.get(position).getItemUnit().equals("3")){
				holder.status.setText("已取消");
				holder.submitButton.setVisibility(View.GONE);
			}else if (records.get(position).getItemUnit().equals("4")) {
				holder.status.setText("已申诉,待申诉处理");
				holder.submitButton.setVisibility(View.GONE);
			}else if (records.get(position).getItemUnit().equals("5")){
				holder.status.setText("已申诉处理");
				holder.submitButton.setVisibility(View.GONE);
			}else if (records.get(position).getItemUnit().equals("6")){
				holder.status.setText("待确认收货");
				holder.submitButton.setVisibility(View.VISIBLE);
				holder.submitButton.setOnClickListener(new ReceiveConfirmListener(this,position));
			}
			// Tapping the whole row opens the detail screen. The listener is reset on every bind
			// so its position stays current.
			convertView.setOnClickListener(new CallWaterRecordClickListener(this, position));
			
		return convertView;
	}
	
	/**
	 * One instance per inflated row, kept in the row's tag.
	 */
	final static class CallWaterRecordViewHolder {

		TextView brand;

		TextView quantity;

		TextView orderTime;

		TextView status;

		Button submitButton;

	}

	
	
	

}
