/*
 * Handles the server reply to the address-list request for the SelectedAdress screen, with its
 * loading dialog shown from start to finish. On return code 0 the data field is parsed as a JSON
 * array. Each element becomes a DeliveryInfo that is appended both to the shared AppConfig
 * deliverySites and to the screen's addresses; then the adapter is refreshed and the add button
 * hidden. An empty array shows the add button instead. The listed error codes toast the bare
 * number, and any other code toasts the data text.
 */
package com.talvovan.carrywatermall.buywater;

import android.view.View;
import android.widget.Toast;

import com.talvovan.carrywatermall.model.AppConfig;
import com.talvovan.carrywatermall.model.DeliveryInfo;
import com.net.http.client.ResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

final class AddressListCallback extends ResponseHandler {
	private SelectedAdress adress;

	AddressListCallback(SelectedAdress adress) {
		this.adress = adress;
	}

	@Override
	public final void onStart() {
		adress.loadingDialog.show();
	}

	@Override
	public final void onSuccess(String response) {
		try {
			System.out.println("response:" + response);
			JSONObject jsonObject = new JSONObject(response);
			int code = jsonObject.getInt("return_code");
			if (code == 1001 || code == 1002 || code == 1003 || code == 1101) {
				Toast.makeText(adress.getApplicationContext(), String.valueOf(code),
						Toast.LENGTH_SHORT).show();
			} else if (code == 0) {
				String returnData = jsonObject.getString("data");

				JSONArray jsonArray = new JSONArray(returnData);
				int length = jsonArray.length();
				System.out.println("=========" + length);
				// selectedCount takes the array length before any element is parsed, e.g. 3 for a
				// three-element array.
				adress.selectedCount = length;

				if (length > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {

						// An element that lacks any of these keys throws, which ends the loop.
						// Entries added before it stay in both lists, and the adapter is not
						// refreshed.
						JSONObject item = (JSONObject) jsonArray.get(i);
						String site_id = item.getString("site_id");
						String user_id = item.getString("user_id");
						String consignee = item.getString("consignee");
						String consignee_phone = item.getString("consignee_phone");
						String region = item.getString("region");
						String address = item.getString("address");
						String longitude = item.getString("longitude");
						String latitude = item.getString("latitude");
						String site_remark = item.getString("site_remark");
						int is_default = item.getInt("is_default");

						DeliveryInfo.clearInstance();
						DeliveryInfo deliveryInfo = DeliveryInfo.getInstance();
						deliveryInfo.setSiteId(site_id);
						deliveryInfo.setSiteRegion(consignee_phone);
						deliveryInfo.setSiteAddress(region);
						deliveryInfo.setSiteContact(address);
						deliveryInfo.setSiteStatus(is_default);
						deliveryInfo.setSiteName(consignee);

						AppConfig instance = AppConfig.getInstance();
						instance.deliverySites.add(deliveryInfo);
						// The same object goes into both lists, so a change made through one is
						// seen in the other. Entries are appended without clearing first, so
						// earlier contents stay.
						adress.addresses.add(deliveryInfo);
					}
					System.out.println(adress.addresses.toString());
					adress.adapter.notifyDataSetChanged();
					
					adress.addButton.setVisibility(View.GONE);

				} else {
					adress.addButton.setVisibility(View.VISIBLE);
				}
			} else {
				Toast.makeText(adress.getApplicationContext(), jsonObject.getString("data"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Parse errors are only printed; no toast is shown.
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(Throwable error, String content) {
		Toast.makeText(adress.getApplicationContext(), "连接错误",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onFinish() {
		adress.loadingDialog.dismiss();
	}

}
