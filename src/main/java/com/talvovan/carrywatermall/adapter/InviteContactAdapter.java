/*
 * Lists contacts given as KeyValuePair entries. The key is shown as the name and the value as the
 * content line. The number view always shows a fixed invite label. Rows are recycled through a
 * tagged holder, and the adapter keeps the caller's list without changing it.
 */
package com.talvovan.carrywatermall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.model.KeyValuePair;

import java.util.List;

/**
 * 邀请好友的适配器
 * 
 */
public final class InviteContactAdapter extends BaseAdapter {

	private List<KeyValuePair> contacts;

	private LayoutInflater inflater;

	public InviteContactAdapter(List<KeyValuePair> contacts, Context context) {
		this.contacts = contacts;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return contacts.size();
	}

	public Object getItem(int position) {
		return contacts.get(position);
	}

	public long getItemId(int position) {
		// The position serves as the item id.
		return position;
	}
	
	

	public View getView(int position, View convertView, ViewGroup parent) {
		InviteContactViewHolder holder = null;
		if (convertView == null) {
			holder = new InviteContactViewHolder();
			convertView = inflater.inflate(R.layout.activity_contact_list_item,
					null);
			holder.name = (TextView) convertView
					.findViewById(R.id.select_list_name);
			holder.number = (TextView) convertView
					.findViewById(R.id.select_list_number);
			holder.content = (TextView) convertView
					.findViewById(R.id.select_list_content);

			convertView.setTag(holder);
		} else {
			holder = (InviteContactViewHolder) convertView.getTag();
		}

		KeyValuePair contact = contacts.get(position);

		holder.name.setText(contact.getKey());

		holder.content.setText(contact.getValue());
		// The number view gets the same label on every row, whatever the contact.
		holder.number.setText("邀请     ");

		return convertView;
	}

	final static class InviteContactViewHolder {

		TextView name;

		TextView number;

		TextView content;

	}

}
