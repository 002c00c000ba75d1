/*
 * Lists delivery addresses. Each row has a checkbox labelled with the site name, checked when site
 * status is 1, plus district and detail text, a delete icon and an edit text. Every bind attaches
 * four new listeners built from this adapter and the row position: single choice on the checkbox,
 * delete on the icon, edit on the text, and a checkable click on the whole row. The address list
 * and handler are package-visible for those listeners.
 */
package com.talvovan.carrywatermall.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.model.DeliveryInfo;

import java.util.ArrayList;

/**
 * 送水地址的适配器
 * 
 */
public final class SelectedAddressAdapter extends BaseAdapter {

	/**
	 * The caller's list, held by reference, so changes to its entries show on the next rebind.
	 */
	ArrayList<DeliveryInfo> addresses = new ArrayList<DeliveryInfo>();
	Handler handler;
	private LayoutInflater inflater;

	public SelectedAddressAdapter(Context context,
			ArrayList<DeliveryInfo> addresses, Handler handler) {
		this.addresses = addresses;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return addresses.size();
	}

	public Object getItem(int position) {
		return addresses.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SelectedAddressViewHolder holder = null;

		if (convertView == null) {
			holder = new SelectedAddressViewHolder();
			convertView = inflater.inflate(R.layout.selected_adress_adapter,
					null);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.selected_input_jianguanma);
			ImageView deleteIcon = (ImageView) convertView
					.findViewById(R.id.selected_del);
			holder.district = (TextView) convertView
					.findViewById(R.id.selected_adapter_shiqu);
			holder.detailAddress = (TextView) convertView
					.findViewById(R.id.selected_adapter_xiangxidizhi);
			holder.deleteIcon = (ImageView) convertView
					.findViewById(R.id.selected_del);
			holder.text = (TextView) convertView.findViewById(R.id.dex_wenben);

			convertView.setTag(holder);
		} else {
			holder = (SelectedAddressViewHolder) convertView.getTag();
		}

		final DeliveryInfo address = addresses.get(position);
		holder.checkBox.setText(address.getSiteName());

		int siteStatus = address.getSiteStatus();
		// The checked state follows siteStatus alone. Any value other than 1 unchecks the box,
		// which also resets a recycled checkbox.
		if (1 == siteStatus) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		holder.district.setText(address.getSiteAddress());

		holder.detailAddress.setText(address.getSiteContact());

		// Listeners are rebuilt on every bind, so each captures the current holder and position
		// rather than those of an earlier row.
		holder.checkBox.setOnClickListener(new SingleChoiceClickListener(this, holder, position));

		holder.deleteIcon.setOnClickListener(new DeleteItemClickListener(this, position));

		holder.text.setOnClickListener(new EditItemClickListener(this, position));
		
		  convertView.setOnClickListener(new CheckableItemClickListener(this,holder, position));

		return convertView;
	}

	final static class SelectedAddressViewHolder {

		CheckBox checkBox;

		TextView district;

		TextView detailAddress;

		ImageView deleteIcon;

		TextView text;
	}

}
