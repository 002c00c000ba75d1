/*
 * Handles the server reply for a page of call orders and appends them to the page's callOrders
 * list. onSuccess reads return_code. Code 0 carries a data array whose records become ItemInfo
 * rows plus DeliveryInfo entries in addresses. Other codes show a toast. It also updates the
 * shared paging flags hasMore and loading, which OrderListScrollListener checks before asking for
 * another page. onFinish closes the shared loading dialog.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;
import android.widget.Toast;

import com.net.http.client.ResponseHandler;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.buywater.OrderDetail;
import com.talvovan.carrywatermall.common.LoadingDialog;
import com.talvovan.carrywatermall.model.DeliveryInfo;
import com.talvovan.carrywatermall.model.ItemInfo;

import org.json.JSONArray;
import org.json.JSONObject;

final class OrderListCallback extends ResponseHandler {
	OrderListCallback(OrderRecordsPage orderRecordsPage) {
		this.page = orderRecordsPage;
	}

	private OrderRecordsPage page;

	@Override
	public final void onStart() {
	}

	@Override
	public final void onSuccess(String content) {
		try {
			System.out.println("response:" + content);
			JSONObject root = new JSONObject(content);
			int code = root.getInt("return_code");
			// These four codes only show the raw code in a toast.
			if (code == 1001 || code == 1002 || code == 1003 || code == 1101) {
				// Clearing loading lets a later scroll to the footer retry.
				page.loading = false;
				Toast.makeText(page.activity, code + "", Toast.LENGTH_SHORT).show();
			} else if (code == 0) {
				String data = root.getString("data");
				if (data != null) {
					JSONArray records = new JSONArray(data);
					System.out.println("叫水订单数量size:" + records.length());
					for (int i = 0; i < records.length(); i++) {
						JSONObject object = (JSONObject) records.get(i);
						ItemInfo item = new ItemInfo();
						item.setItemId(object.getString("order_no"));
						// Values that are read and discarded still throw JSONException when the
						// key is missing. That sends the whole reply to the error toast in the
						// catch below.
						object.getLong("user_id");
						object.getInt("item_id");
						object.getLong("pm_id");
						String userSite = object.getString("user_site");
						JSONObject address = new JSONObject(userSite);
						DeliveryInfo.clearInstance();
						DeliveryInfo delivery = DeliveryInfo.getInstance();
						delivery.setSiteId(address.getString("site_id"));
						address.getString("user_id");
						delivery.setSiteName(address.getString("consignee"));
						// Field mapping is shifted: the phone goes to region, region to address,
						// and address to contact.
						delivery.setSiteRegion(address
								.getString("consignee_phone"));
						delivery.setSiteAddress(address.getString("region"));
						delivery.setSiteContact(address.getString("address"));
						address.getString("latitude");
						address.getString("longitude");
						delivery.setSiteStatus(address.getInt("is_default"));
						page.addresses.add(delivery);
						// The row shows the address as its description, the consignee as its title
						// and the consignee phone in the image field.
						item.setItemDescription(address.getString("address"));
						item.setItemTitle(address.getString("consignee"));
						item.setItemImage(address.getString("consignee_phone"));
						object.getString("item_bname");
						item.setItemPrice(object.getString("item_tname"));
						address.getString("site_id");
						object.getString("remark");
						item.setItemCount(object.getInt("call_num"));
						// order_status is kept in the unit field, where OrderStatusCallback writes
						// "2" after a confirmed receipt.
						item.setItemUnit(object.getString("order_status"));
						// The order date is stored in the cover field after formatting by
						// OrderDetail.formatTimestamp.
						item.setItemCover(OrderDetail.formatTimestamp(object
								.getString("order_date")));
						object.getString("station_name");
						page.callOrders.add(item);
					}
					// A page shorter than 20 records is taken as the last one. For example, 20
					// records sets hasMore true and the next scroll to the footer asks again,
					// while 7 records ends paging.
					if (records.length() < 20) {
						page.hasMore = false;
					} else {
						page.hasMore = true;
					}
					if (!page.hasMore) {
						page.footerMoreText.setVisibility(View.GONE);
					}
					page.loading = false;
					page.footerProgress.setVisibility(View.GONE);
					// Redraws the list with the rows appended above.
					page.callAdapter.notifyDataSetChanged();
					return;
				}
				page.hasMore = false;
			} else {
				// Any other return code clears loading and shows the generic unknown-error toast.
				page.loading = false;
				Toast.makeText(page.activity,
						page.activity.getResources().getString(
								R.string.unknow_error), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Any parse failure, including a missing key in one record, clears loading and shows
			// the generic error. Rows added before the failure stay in callOrders.
			e.fillInStackTrace();
			page.loading = false;
			Toast.makeText(page.activity,
					page.activity.getResources().getString(
							R.string.unknow_error), Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public final void onFailure(Throwable error, String content) {

		// On a network failure, loading is cleared so the next scroll to the footer can retry.
		page.loading = false;
		Toast.makeText(page.activity,
				page.activity.getResources().getString(R.string.connect_error),
				Toast.LENGTH_SHORT).show();

	}

	@Override
	public final void onFinish() {
		// Closes the shared LoadingDialog instance once the request ends.
		LoadingDialog.instance.dismiss();
	}

}
