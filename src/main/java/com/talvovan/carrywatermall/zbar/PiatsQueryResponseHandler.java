/*
 * Handles the reply to a code lookup. onStart shows the scanner's progress dialog and onFinish
 * dismisses it. On return_code 0 a "null" data value stores only the scanned code and opens the
 * not-found page. Any other data fills the shared UserProfile and opens the found page. The four
 * listed error codes show as a number, other codes and parse errors show the unknown-error text,
 * and connection failures show the connect-error text.
 */
package com.talvovan.carrywatermall.zbar;

import android.content.Intent;
import android.widget.Toast;

import com.net.http.client.ResponseHandler;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.model.UserProfile;

import org.json.JSONObject;

/**
 * The piats_query answer for a scanned code; opens the not-found or the found result page.
 */
final class PiatsQueryResponseHandler extends ResponseHandler {

	private MipcaActivityCapture activity;
	/**
	 * The scanned code, kept for the not-found case, where the reply carries no code.
	 */
	private String code;

	PiatsQueryResponseHandler(MipcaActivityCapture activity, String code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public final void onStart() {
		this.activity.progressDialog.show();
	}

	@Override
	public final void onFinish() {
		this.activity.progressDialog.dismiss();
	}

	@Override
	public final void onSuccess(String response) {
		try {
			JSONObject root = new JSONObject(response);
			int returnCode = root.getInt("return_code");
			// These four codes show only their number in a toast.
			if (returnCode == 1001 || returnCode == 1002 || returnCode == 1003
					|| returnCode == 1101) {
				Toast.makeText(activity.getApplicationContext(), returnCode + "", Toast.LENGTH_SHORT).show();
			} else if (returnCode == 0) {
				// Both a JSON null and the string "null" read back as "null" through getString, so
				// either one counts as not found.
				if (root.getString("data").equals("null")) {
					// Only the code is replaced; the other UserProfile fields keep any values from
					// an earlier found result.
					UserProfile.getInstance().code = code;
					activity.startActivity(new Intent(activity, AnitFakeNotPage.class));
				} else {
					JSONObject dataJson = root.getJSONObject("data");
					UserProfile profile = UserProfile.getInstance();
					// Every key must be present; a missing one throws before startActivity, so the
					// catch shows the unknown-error toast and no page opens, though the fields
					// already written stay changed.
					profile.code = dataJson.getString("piats");
					profile.productName = dataJson.getString("product_name");
					profile.enterprise = dataJson.getString("product_enterprise");
					profile.productDate = dataJson.getString("product_date");
					profile.firstQuery = dataJson.getString("first_query");
					profile.queryCount = dataJson.getInt("query_count");
					activity.startActivity(new Intent(activity, AnitFakeExitePage.class));
				}
			} else {
				Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.unknow_error), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Parse errors get the same message as an unexpected return code.
			e.printStackTrace();
			Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.unknow_error), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailure(Throwable throwable, String s) {
		// Connection failures get their own message, separate from reply errors.
		Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
	}
}
