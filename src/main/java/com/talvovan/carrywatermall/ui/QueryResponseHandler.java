/*
 * Handles the reply to an anti-fake code query for QueryActivity. It shows a toast on an error
 * code or a failure. On success, it fills the shared UserProfile singleton and then starts one of
 * the two result pages.
 */
package com.talvovan.carrywatermall.ui;

import android.content.Intent;
import android.widget.Toast;

import com.net.http.client.ResponseHandler;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.model.UserProfile;
import com.talvovan.carrywatermall.zbar.AnitFakeExitePage;
import com.talvovan.carrywatermall.zbar.AnitFakeNotPage;

import org.json.JSONObject;

/**
 * Turns the query response into either an error toast or a jump to one of two result pages; the
 * loading dialog stays shown from onStart() until onFinish().
 */
final class QueryResponseHandler extends ResponseHandler {
	
	private QueryActivity activity;
	
	QueryResponseHandler(QueryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFinish() {
		this.activity.loadingDialog.dismiss();
	}
	
	@Override
	public final void onStart() {
		this.activity.loadingDialog.show();
	}

	@Override
	public final void onSuccess(String response) {
			try {
				System.out.println("response:" + response);

				// The reply must be JSON with an integer return_code; a parse failure falls
				// through to the unknown-error toast.
				JSONObject root = new JSONObject(response);

				int returnCode = root.getInt("return_code");
				// Any of these four codes is toasted as the bare number, and no page is started.
				if (returnCode == 1001 || returnCode == 1002
						|| returnCode == 1003
						|| returnCode == 1101) {
						Toast.makeText(activity.getApplicationContext(), returnCode + "", Toast.LENGTH_SHORT).show();
				} else if (returnCode == 0) {
					// A JSON null data value comes back from getString as the text "null", which
					// selects the AnitFakeNotPage branch.
					String resultJson = root.getString("data");
					if(resultJson.equals("null")){
						UserProfile profile = UserProfile.getInstance();
						// The code is rebuilt by joining the activity's five entered parts in
						// order; for example, "12", "34", "56", "78", "90" gives "1234567890".
						profile.code = activity.firstCode + activity.secondCode + activity.thirdCode + activity.fourthCode + activity.fifthCode;
						Intent intent = new Intent(activity.getApplicationContext(),AnitFakeNotPage.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}else{
							// From here on, data is read as an object. Each getString or getInt
							// throws if its key is missing, so a reply lacking any listed key,
							// even one whose value is discarded, ends in the unknown-error toast
							// instead of a result page.
							JSONObject dataJson = root.getJSONObject("data");
							UserProfile profile = UserProfile.getInstance();
							dataJson.getString("piats_id");
							profile.code = dataJson.getString("piats");
							profile.productName = dataJson.getString("product_name");
							dataJson.getString("bar_code");
							profile.enterprise = dataJson.getString("product_enterprise");
							profile.productDate = dataJson.getString("product_date");
							dataJson.getString("product_batch");
							dataJson.getString("product_licence");
							profile.firstQuery = dataJson.getString("first_query");
							profile.queryCount = dataJson.getInt("query_count");
							dataJson.getString("current_date");
							Intent intent = new Intent(activity.getApplicationContext(),AnitFakeExitePage.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							activity.startActivity(intent);
						}
					}else {
						// Any other return code, for example 5, shows the unknown-error string.
						Toast.makeText(activity.getApplicationContext(), activity.getApplication().getResources().getString(R.string.unknow_error), Toast.LENGTH_SHORT).show();
					}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity.getApplicationContext(),activity.getApplication().getResources().getString(R.string.unknow_error),Toast.LENGTH_SHORT).show();
			}
	}

	@Override
	public final void onFailure(Throwable throwable, String s) {
		// A transport failure shows the connection error toast, and no result page is started.
		Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
	}
	
}
