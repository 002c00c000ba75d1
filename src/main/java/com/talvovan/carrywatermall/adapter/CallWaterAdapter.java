/*
 * Lists the user's orders for a delivery request, pairing each OrderInfo with the DeliveryInfo at
 * the same index. Each row shows a checkbox labelled with the order number, the brand, the
 * remaining count with the number in red, and the site's address lines. Tapping the checkbox goes
 * to CallWaterCheckListener. That listener reads and updates this adapter's orders, sites and
 * handler to keep a single selection.
 */
package com.talvovan.carrywatermall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.model.DeliveryInfo;
import com.talvovan.carrywatermall.model.OrderInfo;

import java.util.ArrayList;

/**
 * 送水的适配器
 * 
 */
public final class CallWaterAdapter extends BaseAdapter {

	/**
	 * Package-visible, like sites and handler, so CallWaterCheckListener can reach them.
	 */
	ArrayList<OrderInfo> orders = new ArrayList<OrderInfo>();
	ArrayList<DeliveryInfo> sites = new ArrayList<DeliveryInfo>();
	Handler handler;
	/**
	 * Compared against each row's order number; it must be non-null because equals is called on
	 * it.
	 */
	private String selectedOrderNumber;

	private LayoutInflater inflater;

	/**
	 * The order list and sites are read by the same index, so they must be the same length
	 * and in the same order.
	 */
	public CallWaterAdapter(Context context, ArrayList alist, Handler handler,
			ArrayList<DeliveryInfo> sites, String selectedOrderNumber) {
		this.orders = alist;
		this.handler = handler;
		this.sites = sites;
		this.selectedOrderNumber = selectedOrderNumber;
		inflater = LayoutInflater.from(context);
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		CallWaterViewHolder holder = null;
		if (convertView == null) {
			holder = new CallWaterViewHolder();
			convertView = inflater.inflate(R.layout.call_water_adapter, null);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.call_checkbox);
			holder.brand = (TextView) convertView
					.findViewById(R.id.call_adapter_pinpai);
			holder.remaining = (TextView) convertView
					.findViewById(R.id.call_shengyushui);
			holder.district = (TextView) convertView
					.findViewById(R.id.call_adapter_shiqu);
			holder.detailAddress = (TextView) convertView
					.findViewById(R.id.call_adapter_xiangxidizhi);
			holder.about = (TextView) convertView
					.findViewById(R.id.call_adapter_guanyu);

			convertView.setTag(holder);
		} else {
			holder = (CallWaterViewHolder) convertView.getTag();
		}

		DeliveryInfo address = sites.get(position);
		OrderInfo order = orders.get(position);

		holder.checkBox.setText("订单编号: " + order.getOrderNo());

		int siteStatus = address.getSiteStatus();
		System.out.println("si_default:" + siteStatus);
		if (1 == siteStatus) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		// This comparison runs after the site-status check, so it alone decides the checked state
		// that is shown.
		if (selectedOrderNumber.equals(order.getOrderNo())) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		 holder.brand.setText("品牌: " + order.getBrand());

		// Example: a surplus of 12 gives "剩余12桶", length 5. The span from index 2 to 4 colors just
		// "12", skipping the two leading characters and the trailing one.
		String temp = "剩余" + order.getSurplus() + "桶";
		SpannableString ss = new SpannableString(temp);
		// 字体颜色
		ss.setSpan(new ForegroundColorSpan(Color.RED), 2, temp.length() - 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.remaining.setText(ss);

		 holder.district.setText(address.getSiteAddress());

		 holder.detailAddress.setText(address.getSiteContact());

		 holder.about.setText("关于 " + address.getSiteRegion());
		 
		 // A new listener per bind carries this row's holder and position, so a recycled view
		 // never keeps an earlier row's index.
		 holder.checkBox.setOnClickListener(new CallWaterCheckListener(this, holder, position));

		return convertView;
	}

	final static class CallWaterViewHolder {

		CheckBox checkBox;

		TextView brand;

		TextView remaining;

		TextView district;

		TextView detailAddress;

		TextView about;

	}

}
