/*
 * First step of the buy-order detail screen. It parses the user's saved addresses from
 * get_user_site, picks one, then posts buy_order_detail and hands the chosen address to
 * BuyWaterDetailCallback. The shared LoadingDialog is shown while the request runs. Parse errors
 * show the unknown-error string and transport failures show the connection-error string.
 */
package com.talvovan.carrywatermall.orderrecoder;

import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.net.http.client.ResponseHandler;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.common.ApiConfig;
import com.talvovan.carrywatermall.common.HttpClientHolder;
import com.talvovan.carrywatermall.common.LoadingDialog;
import com.talvovan.carrywatermall.model.ContactInfo;

import org.json.JSONArray;
import org.json.JSONObject;

final class AddressListCallback extends ResponseHandler {
	private ContactInfo address;
	private BuyWaterRecordDetailsActivity activity;

	AddressListCallback(BuyWaterRecordDetailsActivity activity) {
		this.activity = activity;
	}

	public final void onStart() {
		LoadingDialog.instance.show();
	}

	public final void onSuccess(String response) {
		try {
			System.out.println("response:" + response);
			JSONObject jsonObject = new JSONObject(response);
			int return_code = jsonObject.getInt("return_code");
			if (return_code == 1001 || return_code == 1002
					|| return_code == 1003 || return_code == 1101) {
				Toast.makeText(activity, return_code + "", Toast.LENGTH_SHORT)
						.show();
			} else if (return_code == 0) {
				String data = jsonObject.getString("data");
				JSONArray jsonArray = new JSONArray(data);
				// The loop overwrites address on each pass and stops at the first entry with
				// is_default 1. With no default, the last entry is used; with an empty array,
				// address stays null, which BuyWaterDetailCallback handles.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = (JSONObject) jsonArray.get(i);
					address = new ContactInfo();
					address.setContactAddress(json.getString("address"));
					address.setContactName(json.getString("consignee"));
					// These reads discard their values, but each get call throws when its key is
					// missing or unreadable as that type. That sends the reply to the outer catch
					// before the detail request is posted.
					json.getString("site_id");
					json.getLong("user_id");
					address.setContactPhone(json.getString("consignee_phone"));
					json.getString("region");
					json.getDouble("longitude");
					json.getDouble("latitude");
					json.getString("site_remark");
					if (json.getInt("is_default") == 1) {
						break;
					}
				}
				try {
			        
			    	RequestParams params = new RequestParams();
			    	
			    	JSONObject dataJson = new JSONObject();
			    	// The session goes under request, the action names the call, and param carries
			    	// a JSON string with the order number, app id and version.
			    	params.put("request", activity.appState.getUserSession());
			    	params.put("action", "buy_order_detail");
			    	
			    	dataJson.put("order_no", activity.orderNumber);
			    	dataJson.put("app_id", activity.appState.getAppId());
			    	dataJson.put("app_version", activity.appState.getAppVersion());
			    	params.put("param", dataJson.toString());
			    	System.out.println("买水详情 params:" + params);
			    	HttpClientHolder.client.post(ApiConfig.baseUrl, params, new BuyWaterDetailCallback(activity, address));
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText( activity,activity.getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
				}
				// This toast is shown after the detail request block, whether or not the post
				// threw.
				Toast.makeText(activity, "获取用户地址信息成功!",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity,
						activity.getResources().getString(R.string.unknow_error),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.fillInStackTrace();
			Toast.makeText( activity,
							activity.getResources().getString(R.string.unknow_error),
							Toast.LENGTH_SHORT).show();
		}
	}

	public final void onFailure(Throwable error, String content) {
		Toast.makeText(activity, activity.getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
	}

	public final void onFinish() {
		LoadingDialog.instance.dismiss();
	}
}
