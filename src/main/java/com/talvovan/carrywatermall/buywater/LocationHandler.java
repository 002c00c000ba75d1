/*
 * Handles message 1. When a location was found, it copies the stored position and address into the
 * activity and requests page 0; otherwise it sets 0.1 placeholder coordinates and a null city.
 * Either way it then stops LocationHelper. It shows the delivery area, or, when there is no city,
 * a failure label and the empty layout.
 */
package com.talvovan.carrywatermall.buywater;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvovan.carrywatermall.BaseApplication;
import com.talvovan.carrywatermall.common.LocationHelper;

final class LocationHandler extends Handler {
	private BuyWaterListActivity activity;

	LocationHandler(BuyWaterListActivity activity) {
		this.activity = activity;
	}

	// AppConfig's position, which GaoDeMapActivity gets as its default, holds only after a fix.
	static boolean shouldUseDefaultLocation() {
		return BaseApplication.getInstance().locationFound;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (activity.app.locationFound) {
				activity.latitude = activity.config.getLatitude();
				activity.longitude =  activity.config.getLongitude();
				activity.city =  activity.config.getDefaultCity();
				activity.address =  activity.config.getDefaultAddress();
				activity.loadItems(0);
			} else {
				activity.latitude = 0.1;
				activity.longitude = 0.1;
				activity.city = null;
			}
			LocationHelper.getInstance().stop();
			if (activity.city != null) {
				activity.cityText.setText("当前配送区域："
						+ activity.address);
				return;
			} else {
				activity.cityText.setText("定位失败");
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
				return;
			}
		}
	}
}
