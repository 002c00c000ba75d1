/*
 * Handles the drawer-ad response that HomePage requests. On return_code 0 it parses the nested
 * data JSON and stores the ad title, link and image in the BaseApplication reached through
 * HomePage.app. The start, finish and failure callbacks do nothing.
 */
package com.talvovan.carrywatermall.ui;

import com.net.http.client.ResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

final class AdResponseHandler extends ResponseHandler {

	private HomePage home;

	AdResponseHandler(HomePage home) {
		this.home = home;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onSuccess(String response) {
		try {
			System.out.println("response:" + response);
			JSONObject root = new JSONObject(response);
			int errorCode = root.getInt("return_code");
			// Codes 1001, 1002, 1003 and 1101 are ignored, and so is any code not listed; only 0
			// changes the ad.
			switch (errorCode) {
			case 1001:
			case 1002:
			case 1003:
			case 1101:
				break;
			case 0:
				// data holds a JSON string, so it is parsed a second time; a missing key throws,
				// and nothing after that key is stored.
				String data = root.getString("data");
				JSONObject json = new JSONObject(data);
				String adUrl = json.getString("ad_url");
				String adImageUrl = json.getString("ad_image_url");
				home.app.setAdTitle(json.getString("ad_title"));
				home.app.setAdUrl(adUrl);
				// The image only loads if the ad image view already exists, and it is not retried
				// later.
				if (home.app.getAdImageView() != null) {
					ImageLoader.getInstance().displayImage(adImageUrl,
						home.app.getAdImageView());
				}
				break;
			}
		} catch (Exception e) {
			// error handler
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(Throwable error, String content) {
	}

}
