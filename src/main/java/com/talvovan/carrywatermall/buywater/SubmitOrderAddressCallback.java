/*
 * Handles the delivery-address request made by the SubmitOrder screen, with its loading dialog
 * shown from start to finish. On return code 0, an empty data array opens a prompt to add an
 * address. Otherwise each element becomes a new DeliveryInfo appended to the shared AppConfig
 * deliverySites. The first element is also set as the DeliveryInfo instance, shown on the order
 * page and copied into the order's receiver fields. The listed error codes toast the bare number,
 * other codes toast the data text, and parse errors toast a generic error string.
 */
package com.talvovan.carrywatermall.buywater;

import android.app.AlertDialog;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.model.AppConfig;
import com.talvovan.carrywatermall.model.DeliveryInfo;
import com.net.http.client.ResponseHandler;

final class SubmitOrderAddressCallback extends ResponseHandler {
	final SubmitOrder order;

	SubmitOrderAddressCallback(SubmitOrder submitOrder) {
		this.order = submitOrder;
	}

	@Override
	public final void onStart() {
		order.loadingDialog.show();
	}

	@Override
	public final void onSuccess(String response) {
		try {
			System.out.println("response:" + response);
			JSONObject jsonObject = new JSONObject(response);
			int code = jsonObject.getInt("return_code");
			if (code == 1001 || code == 1002 || code == 1003 || code == 1101) {
				Toast.makeText(order.getApplicationContext(), String.valueOf(code),
						Toast.LENGTH_SHORT).show();
			} else if (code == 0) {
				String returnData = jsonObject.getString("data");
				// Emptiness is found by comparing the raw text with "[]". Any other spelling of an
				// empty array goes to the loop instead, which adds nothing and shows no prompt.
				if(returnData.equals("[]")){//没有配送地址
					AlertDialog.Builder addDialog = new AlertDialog.Builder(order);
					addDialog.setTitle("添加地址");
					// Passing this callback lets the listener reach order, which it needs to
					// launch the address editor for a result.
					addDialog.setPositiveButton("确定", new AddAddressDialogListener(this));
					addDialog.show();
				}else{
					JSONArray jsonArray = new JSONArray(returnData);
					if (jsonArray.length() > 0) {
						
						for (int i = 0; i < jsonArray.length(); i++) {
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
							
							// Each element gets its own new DeliveryInfo here; only the first is
							// also installed as the DeliveryInfo singleton below.
							DeliveryInfo deliveryInfo = new DeliveryInfo();
							deliveryInfo.setSiteId(site_id);
							deliveryInfo.setSiteRegion(consignee_phone);
							deliveryInfo.setSiteAddress(region);
							deliveryInfo.setSiteContact(address);
							deliveryInfo.setSiteStatus(is_default);
							deliveryInfo.setSiteName(consignee);

							AppConfig instance = AppConfig.getInstance();
							// Entries are appended to the shared list without clearing it first,
							// so a repeated request adds to what is already there.
							instance.deliverySites.add(deliveryInfo);

							// 第一个地址显示在订单页面上
							if (i == 0) {
								// The choice rests only on array position, not on is_default. For
								// example, a default address at index 1 is not the one shown;
								// index 0 fills siteId, the receiver fields, the station name and
								// the delivery address.
								DeliveryInfo.setInstance(deliveryInfo);
								SubmitOrder.showAddress(order, consignee, consignee_phone,
										region, address);
								order.siteId = site_id;
								System.out.println("======site_id===" + order.siteId);
								order.receiverName = consignee;
								order.receiverPhone = consignee_phone;
								order.stationName = region;
								order.deliveryAddress = address;
							}
						}

					} 
				}
			} else {
				Toast.makeText(order.getApplicationContext(), jsonObject.getString("data"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(order.getApplicationContext(), order.getResources().getString(R.string.unknow_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailure(Throwable error, String content) {
		Toast.makeText(order.getApplicationContext(), "连接错误", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public final void onFinish() {
		order.loadingDialog.dismiss();
	}

}
