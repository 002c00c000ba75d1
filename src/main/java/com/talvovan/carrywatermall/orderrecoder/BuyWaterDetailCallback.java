/*
 * Second step of the buy-order detail screen. It parses the buy_order_detail reply and writes the
 * order fields straight into the activity's package-visible views, along with the contact chosen
 * in the address step. The shared LoadingDialog is shown while it runs.
 */
package com.talvovan.carrywatermall.orderrecoder;

import android.widget.Toast;

import com.net.http.client.ResponseHandler;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.common.LoadingDialog;
import com.talvovan.carrywatermall.model.ContactInfo;

import org.json.JSONObject;

final class BuyWaterDetailCallback extends ResponseHandler {
	private BuyWaterRecordDetailsActivity activity;
	private final ContactInfo address;

	BuyWaterDetailCallback(BuyWaterRecordDetailsActivity activity,
			ContactInfo address) {
		this.activity = activity;
		this.address = address;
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
				// In this reply data is a JSON object, so it is read with getJSONObject rather
				// than parsed from a string.
				JSONObject data = jsonObject.getJSONObject("data");
				activity.orderNumberView.setText(activity.orderNumber);
				// A null address, which comes from an empty address list, leaves the contact views
				// untouched while the order fields are still filled.
				if (address != null) {
					activity.usernameView.setText(address.getContactName());
					activity.phoneView.setText(address.getContactPhone());
					activity.addressView.setText(address.getContactAddress());
				}
				// Numbers become text by appending an empty string. A missing key throws and stops
				// the fill part-way, leaving earlier views set and showing the unknown-error
				// toast.
				activity.packageView.setText(data.getLong("pm_id") + "");
				activity.amountView.setText(data.getInt("pm_num") + "");
				activity.totalAmountView.setText(data.getInt("bucket_num") + "");
				activity.moneyView.setText(data.getString("sum"));
				activity.distributionView.setText(data.getString("station_name"));
				activity.remainView.setText(data.getInt("surplus") + "");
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
		Toast.makeText(activity,
				activity.getResources().getString(R.string.connect_error),
				Toast.LENGTH_SHORT).show();
	}

	public final void onFinish() {
		LoadingDialog.instance.dismiss();
	}
}
