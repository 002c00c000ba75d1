/*
 * Appends one page of the water-list reply to activity.items and keeps the paging flags in step.
 * An empty "[]" page ends paging: on a later page it only hides the footer, and on page 0 it shows
 * the empty layout and clears items. A non-empty page adds one WaterItem per row, clears hasMore
 * when the page is short, hides the footer and refreshes the adapter. requestPending is cleared on
 * every outcome, so the scroll listener can ask for the next page.
 */
package com.talvovan.carrywatermall.buywater;

import android.view.View;
import android.widget.Toast;

import com.net.http.client.ResponseHandler;
import com.talvovan.carrywatermall.model.WaterItem;

import org.json.JSONArray;
import org.json.JSONObject;

final class BuyWaterListCallback extends ResponseHandler {
	private BuyWaterListActivity activity;

	BuyWaterListCallback(BuyWaterListActivity activity) {
		this.activity = activity;
	}

	public final void onStart() {
	}

	public final void onSuccess(String response) {
		try {
			System.out.println("response:" + response);
			JSONObject jsonObject = new JSONObject(response);
			int returnCode = jsonObject.getInt("return_code");
			switch (returnCode) {
			case 1001:
			case 1002:
			case 1003:
			case 1101:
				Toast.makeText(this.activity.getApplicationContext(),
						String.valueOf(returnCode), Toast.LENGTH_SHORT).show();
				break;
			case 0:
				String data = jsonObject.getString("data");
				if (data.equals("[]")) {
					// A page above 0 means earlier rows are already shown, so they stay.
					if (this.activity.page > 0)
						this.activity.footerMoreText.setVisibility(View.GONE);
					else {
						this.activity.emptyLayout.setVisibility(View.VISIBLE);
						this.activity.listView.setVisibility(View.GONE);
						this.activity.items.clear();
					}
					this.activity.hasMore = false;
					this.activity.requestPending = false;
				} else {
					this.activity.emptyLayout.setVisibility(View.GONE);
					this.activity.listView.setVisibility(View.VISIBLE);
					JSONArray jsonArray = new JSONArray(data);
					System.out.println("size:" + jsonArray.length());
					// Rows are added after the existing items; a refresh clears items before page
					// 0 is requested.
					for (int i = 0; i < jsonArray.length(); i++) {
						// The cast throws if a row is not an object, and the catch then abandons
						// the rest of the page without notifying the adapter.
						JSONObject jsonDetail = (JSONObject) jsonArray
								.get(i);
						WaterItem item = new WaterItem();
						// item_price goes to both price and image.
						item.setWaterId(String.valueOf(jsonDetail
								.getInt("item_id")));
						item.setWaterName(jsonDetail.getString("item_tname"));
						item.setWaterPrice(jsonDetail.getString("item_price"));
						item.setWaterImage(String.valueOf(jsonDetail
								.getInt("item_price")));
						item.setDiscountPrice(String.valueOf(jsonDetail
								.getInt("item_discount")));
						String.valueOf(jsonDetail.getInt("item_capacity"));
						jsonDetail.getString("item_info");
						item.setPictureUrl(jsonDetail.getString("item_pic"));
						item.setStationId(jsonDetail.getString("item_station_id"));
						jsonDetail.getString("item_station_name");
						jsonDetail.getString("item_promotion");
						this.activity.items.add(item);
					}

					// A page of fewer than 10 rows is treated as the last. So 7 rows clear
					// hasMore, while exactly 10 leave it set and the next request may return "[]".
					if (jsonArray.length() < 10) {
						this.activity.hasMore = false;
					}
					this.activity.footerMoreText.setVisibility(View.GONE);
					this.activity.requestPending = false;
					this.activity.footerProgress.setVisibility(View.GONE);
					this.activity.adapter.notifyDataSetChanged();
					// stackFromBottom always ends up false here, whatever it was before.
					if (!(this.activity.listView.isStackFromBottom())) {
						this.activity.listView.setStackFromBottom(true);
					}
					this.activity.listView.setStackFromBottom(false);
				}
				break;
			default:
				this.activity.requestPending = false;
				Toast.makeText(this.activity.getApplicationContext(),
						jsonObject.getString("data"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			this.activity.requestPending = false;
			e.printStackTrace();
		}
	}

	public final void onFailure(Throwable error, String content) {
		this.activity.requestPending = false;
	}

	public final void onFinish() {
		this.activity.requestPending = false;
	}
}
