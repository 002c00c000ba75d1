/*
 * Turns the add-address reply into UI and navigation. Codes 1001, 1002, 1003 and 1101 only toast
 * the number, and any other nonzero code toasts the data text. Code 0 parses data as the new site,
 * loads it into the DeliveryInfo singleton, toasts success and leaves the screen. Where it goes
 * next depends on activity.extraDefault, which must be set before the reply arrives. Any JSON
 * error or other exception is printed and the screen is left as it is.
 */
package com.talvovan.carrywatermall.buywater;

import android.content.Intent;
import android.widget.Toast;

import com.net.http.client.ResponseHandler;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.model.DeliveryInfo;

import org.json.JSONObject;

/**
 * Response handler for the add-address request: onStart() runs before the request, onSuccess on a
 * reply, onFailure on a connection error, onFinish() when it ends.
 */
final class AddAddressCallback extends ResponseHandler {
	private AddAdressActivity activity;

	AddAddressCallback(AddAdressActivity activity) {
		this.activity = activity;
	}

	public final void onStart() {
		this.activity.loadingDialog.show();
	}

	public final void onSuccess(String response) {
		try {
			System.out.println("response:" + response);
			JSONObject jsonObject = new JSONObject(response);
			// getInt throws if return_code is missing or not numeric; the catch at the end
			// swallows it, so no toast appears.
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
				if (data != null) {
					JSONObject siteJson = new JSONObject(data);
					String id = siteJson.getString("site_id");
					// Discarded results still matter: getString throws when a key is absent. So
					// user_id, longitude, latitude and site_remark must all be present, or the
					// whole success path is skipped.
					siteJson.getString("user_id");
					String phone = siteJson.getString("consignee_phone");
					String region = siteJson.getString("region");
					String address = siteJson.getString("address");
					siteJson.getString("longitude");
					siteJson.getString("latitude");
					siteJson.getString("site_remark");
					int isDefault = siteJson.getInt("is_default");
					String consignee = siteJson.getString("consignee");
					DeliveryInfo.clearInstance();
					DeliveryInfo deliveryInfo = DeliveryInfo.getInstance();
					deliveryInfo.setSiteName(consignee);
					deliveryInfo.setSiteId(id);
					deliveryInfo.setSiteRegion(phone);
					deliveryInfo.setSiteAddress(region);
					deliveryInfo.setSiteContact(address);
					deliveryInfo.setSiteStatus(isDefault);
					Toast.makeText(this.activity.getApplicationContext(), "添加地址成功", Toast.LENGTH_SHORT)
							.show();
					// A null extraDefault throws here, after DeliveryInfo is already filled, and
					// the catch then leaves the activity open.
					if (this.activity.extraDefault
							.equals("selected_adress")) {
						Intent intent = new Intent(this.activity.getApplicationContext(),
								SelectedAdress.class);
						intent.putExtra("add_data", "add_data");
						// setResult hands this intent back to the caller with code 201 once the
						// activity finishes; SelectedAdress is not started on this branch.
						this.activity.setResult(201, intent);
					} else if (this.activity.extraDefault
							.equals("adress_null")) {
						Intent intent = new Intent(this.activity.getApplicationContext(),
								SelectedAdress.class);
						this.activity.startActivity(intent);
					}
					// Runs for any extraDefault value, including one that matches neither branch.
					this.activity.finish();
					this.activity.overridePendingTransition(
							R.anim.push_right_in, R.anim.push_right_out);
				}
				break;
			default:
				Toast.makeText(this.activity.getApplicationContext(),
						jsonObject.getString("data"), Toast.LENGTH_SHORT).show();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void onFailure(Throwable error, String content) {
		Toast.makeText(this.activity.getApplicationContext(), "连接错误", Toast.LENGTH_SHORT)
				.show();
	}

	public final void onFinish() {
		this.activity.loadingDialog.dismiss();
	}
}
