package com.talvovan.carrywatermall.buywater;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talvovan.carrywatermall.model.WaterItem;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	private BuyWaterListActivity activity;

	ListItemClickListener(BuyWaterListActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the list header
		WaterItem waterItem = this.activity.items.get(position - 1);
		Intent intent = new Intent(this.activity, BuyWaterDetail.class);
		// WaterPrice holds item_price, so "item_bname" carries the price; BuyWaterDetail does not use it.
		intent.putExtra("item_id", waterItem.getWaterId());
		intent.putExtra("station_id", waterItem.getStationId());
		intent.putExtra("item_bname", waterItem.getWaterPrice());
		this.activity.startActivity(intent);
	}
}
