/*
 * Reads the purchase-result reply: it parses return_code and, for code 0, checks that data parses
 * as a JSON object unless it is the text "null". No view or field is updated for any code, and
 * parse errors are only printed.
 */
package com.talvovan.carrywatermall.buywater;

import com.net.http.client.ResponseHandler;

import org.json.JSONObject;

final class BuyWaterResultCallback extends ResponseHandler {
	BuyWaterResultCallback(BuyWaterResultActivity activity) {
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
				break;
			case 0:
				String jsonData = jsonObject.getString("data");
				if (!jsonData.equals("null")) {
					new JSONObject(jsonData);
				}
				break;
			default:
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final void onFailure(Throwable error, String content) {
	}

	public final void onFinish() {
	}
}
