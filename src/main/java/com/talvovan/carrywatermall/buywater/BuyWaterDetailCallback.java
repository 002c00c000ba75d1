/*
 * Fills the product detail screen from the detail reply and decides whether buying is offered. On
 * return_code 0 it parses data and sets the title, price labels, description and picture. It then
 * reads item_promotion: an empty or "[]" list, or a zero integer discount, disables buying and
 * hides the buy panel. Otherwise the list becomes activity.packages and goes to updatePackage and
 * setBuyPackage with the discount. A missing key throws midway and leaves the fields already set
 * in place; other codes toast the number.
 */
package com.talvovan.carrywatermall.buywater;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import com.net.http.client.ResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

final class BuyWaterDetailCallback extends ResponseHandler {
	private BuyWaterDetail activity;

	BuyWaterDetailCallback(BuyWaterDetail activity) {
		this.activity = activity;
	}

	public final void onStart() {
		this.activity.loadingDialog.show();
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
				Toast.makeText(this.activity.getApplicationContext(),
						String.valueOf(returnCode), Toast.LENGTH_SHORT).show();
				break;
			case 0:
				String data = jsonObject.getString("data");
				JSONObject jsonDetail = new JSONObject(data);

				jsonDetail.getString("item_id");
				String itemTName = jsonDetail.getString("item_tname");
				jsonDetail.getString("item_bname");

				this.activity.middleTitle.setText(itemTName);

				// Read as an int for the zero check below, and again as text for the labels and
				// discountText.
				int discountPrice = jsonDetail.getInt("item_discount");

				this.activity.marketPrice.setText("市场价: " + "￥"
						+ jsonDetail.getString("item_price") + "/桶");

				this.activity.discountPrice.setText("折扣价: " + "￥"
						+ jsonDetail.getString("item_discount") + "/桶");
				this.activity.discountText = jsonDetail
						.getString("item_discount");
				// Neither an empty string nor the text "null" replaces the existing detail text.
				if (!("".equals(jsonDetail.getString("item_info")))
						&& !("null".equals(jsonDetail.getString("item_info")))) {
					this.activity.detailText.setText(jsonDetail
							.getString("item_info"));
				}
				if (!(TextUtils.isEmpty(jsonDetail.getString("item_pic")))) {
					this.activity.loadAd(jsonDetail.getString("item_pic"));
				}

				String promotion = jsonDetail.getString("item_promotion");

				if ((TextUtils.isEmpty(promotion)) || (discountPrice == 0)
						|| (promotion.equals("[]"))) {
					this.activity.setBuyDisabled(true);
					this.activity.buyPanel.setVisibility(View.GONE);
				} else {
					// packages keeps the full list; only the display copies below are trimmed or
					// padded.
					this.activity.packages = new JSONArray(promotion);
					JSONArray packageArray;
					
					// With more than five packages only the first five are shown, so 7 packages
					// become packages 0–4.
					if (this.activity.packages.length() > 5) {
						ArrayList<Object> packageList = new ArrayList<Object>();
						for (int k = 0; k < 5; k++)
							packageList.add(this.activity.packages.get(k));
						packageArray = new JSONArray(packageList);
						this.activity.updatePackage(packageArray);
						this.activity.setBuyPackage(packageArray, discountPrice);
						return;
					}
					// With fewer than two the first package is used twice, so one package becomes
					// [p0, p0].
					if (this.activity.packages.length() < 2) {
						ArrayList<Object> packageList = new ArrayList<Object>();
						for (int i = 0; i < 2; i++)
							packageList.add(this.activity.packages.get(0));
						packageArray = new JSONArray(packageList);
						this.activity.updatePackage(packageArray);
						this.activity.setBuyPackage(packageArray, discountPrice);
						return;
					}
					// Two to five packages pass through unchanged.
					this.activity.setBuyPackage(this.activity.packages,
							discountPrice);
					this.activity.updatePackage(this.activity.packages);
				}
				break;
			default:
				Toast.makeText(this.activity.getApplicationContext(),
						String.valueOf(returnCode), Toast.LENGTH_SHORT).show();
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
