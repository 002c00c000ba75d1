/*
 * Binds a list of OrderInfo purchase records to buy_water_record_adapter rows. Views are recycled
 * through a holder kept in each row's tag. Each bind attaches a new BuyRecordClickListener to the
 * middle section. When tapped, that listener reads this adapter's orders, handler, context and
 * listType. The adapter keeps the caller's list object itself, so changes to it show only after
 * the caller calls notifyDataSetChanged.
 */
package com.talvovan.carrywatermall.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.buywater.OrderDetail;
import com.talvovan.carrywatermall.model.OrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买水的记录的适配器
 * 
 */
public final class BuyRecordAdapter extends BaseAdapter {

	/**
	 * Replaced in the constructor by the caller's own list, not a copy. It is package-visible so
	 * BuyRecordClickListener can read the tapped order.
	 */
	List<OrderInfo> orders = new ArrayList<OrderInfo>();
	/**
	 * The click listener compares this with "buylist". A match posts to the handler; anything else
	 * opens order details.
	 */
	String listType;
    Context context;
    Handler handler;
    private LayoutInflater inflater;

	public BuyRecordAdapter(Context context, List<OrderInfo> orders, Handler handler, String listType) {
		this.orders = orders;
		this.context = context;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
		this.listType = listType;
	}

	public int getCount() {
		return orders.size();
	}

	public Object getItem(int position) {
		return orders.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * A row is inflated only when no recycled view is passed in; every field is then rebound from
	 * orders at position. The whole bind sits in a try block, so an exception is printed and the
	 * view is returned as filled so far.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		BuyRecordViewHolder holder = null;
		try{
		if (convertView == null) {
			holder = new BuyRecordViewHolder();
			convertView = inflater.inflate(R.layout.buy_water_record_adapter, null);
			holder.orderNumber = (TextView) convertView.findViewById(R.id.order_number);
			holder.orderAmount = (TextView) convertView.findViewById(R.id.order_amount);
			holder.brand = (TextView) convertView.findViewById(R.id.water_brand);
			holder.packageId = (TextView) convertView.findViewById(R.id.buy_package_id);
			holder.packageContent = (TextView) convertView.findViewById(R.id.buy_package_content);
			holder.orderTime = (TextView) convertView.findViewById(R.id.order_time);
			convertView.findViewById(R.id.order_details);
			holder.orderStatus = (TextView) convertView.findViewById(R.id.order_status);
			holder.leftAmount = (TextView) convertView.findViewById(R.id.lave_amount);
			holder.middleLayout = (RelativeLayout) convertView.findViewById(R.id.buy_water_middler);
			holder.leftAmountDetails = (LinearLayout) convertView.findViewById(R.id.lave_water_amount_details);
			
			// Storing the holder lets recycled calls skip the findViewById lookups.
			convertView.setTag(holder);
			
		}
		else {
			holder = (BuyRecordViewHolder) convertView.getTag();
		}
		String orderNo=orders.get(position).getOrderNo();
		
			holder.orderNumber.setText(orders.get(position).getOrderNo());
			holder.orderAmount.setText("总计" + orders.get(position).getSum() + "元");
			holder.brand.setText(orders.get(position).getItemName());
			holder.packageId.setText("购买套餐：");
			holder.packageContent.setText(orders.get(position).packageName);
			// The raw order date goes through OrderDetail.formatTimestamp before it is shown.
			holder.orderTime.setText(OrderDetail
					.formatTimestamp(orders.get(position).getOrderDate()));

			// status must be non-null, because equals is called on it below.
			String status = orders.get(position).getOrderStatus();

			// Status codes are strings "1" to "4"; any other value leaves the previous text of a
			// recycled row. Only "1" hides the remaining-amount panel.
			holder.leftAmountDetails.setVisibility(View.VISIBLE);
			if (status.equals("1")) {
				holder.orderStatus.setText("待付款");
				holder.leftAmountDetails.setVisibility(View.GONE);
			} else if (status.equals("2")) {
				holder.orderStatus.setText("已付款");
			} else if (status.equals("3")) {
				holder.orderStatus.setText("退款中");
			} else if (status.equals("4")){
				holder.orderStatus.setText("已退款");
			}

			// Appending an empty string turns the remaining amount into a String for setText,
			// whatever numeric type getSurplus returns.
			holder.leftAmount.setText(orders.get(position).getSurplus()+"");
			
			// A new listener is built on every bind, so the position it captures matches this row
			// even after the view is recycled.
			holder.middleLayout.setOnClickListener(new BuyRecordClickListener(this, position));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	/**
	 * Caches a row's child views; each inflated row holds one instance in its tag.
	 */
	final static class BuyRecordViewHolder {

		TextView orderNumber;

		TextView orderAmount;

		TextView brand;

		TextView packageId;

		TextView packageContent;

		TextView orderTime;

		TextView orderStatus;

		TextView leftAmount;

		RelativeLayout middleLayout;
		
		LinearLayout leftAmountDetails;

	}

}
