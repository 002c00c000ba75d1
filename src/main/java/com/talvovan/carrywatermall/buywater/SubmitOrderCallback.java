/*
 * Handles the reply to submitting a buy order. onStart shows the order screen's loading dialog and
 * onFinish dismisses it. On return_code 0 it replaces the shared OrderInfo with a new one built
 * from the reply and the form's sum, then opens ConfirmOrderActivity with the form values as
 * extras. The codes 1001, 1002, 1003 and 1101 are shown as their number, and any other code shows
 * the reply's data as a toast. A connection failure shows "连接错误".
 */
package com.talvovan.carrywatermall.buywater;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

import com.talvovan.carrywatermall.model.OrderInfo;
import com.net.http.client.ResponseHandler;

/**
 * Handles submit_buy_order: data, the stored order, opens ConfirmOrderActivity for the new order.
 */
final class SubmitOrderCallback extends ResponseHandler {
	private SubmitOrder order;

	SubmitOrderCallback(SubmitOrder submitOrder) {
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
			// These four codes show only their number in a toast.
			if (code == 1001 || code == 1002 || code == 1003 || code == 1101) {
				Toast.makeText(order.getApplicationContext(), String.valueOf(code),
						Toast.LENGTH_SHORT).show();
			} else if (code == 0) {
				// getString gives the value's text whether data is a nested object or a JSON
				// string, and that text is then parsed again.
				JSONObject data = new JSONObject(jsonObject.getString("data"));
				// A new, unpaid order (status "1", which OrderDetail reads).
				OrderInfo.clearInstance();
				// Clearing first makes getInstance build a fresh object, so no field of an earlier
				// order carries over.
				OrderInfo orderInfo = OrderInfo.getInstance();
				orderInfo.setOrderNo(data.getString("order_no"));
				// The sum comes from the submit screen, not from the reply.
				orderInfo.setSum(String.valueOf(order.sum));
				orderInfo.setOrderStatus("1");
				orderInfo.setStationName(data.getString("station_name"));
				orderInfo.setItemName(data.getString("item_tname"));
				// getInt throws if surplus is missing or not a number; the catch then only prints
				// it, and the confirm screen does not open.
				orderInfo.setSurplus(data.getInt("surplus"));
				orderInfo.setOrderDate(data.getString("order_date"));

				// Several extras are renamed on the way: stationName goes as "region",
				// deliveryAddress as "detail", invoiceTitle as "fapiaoValue" and remark as
				// "liuyan".
				Intent intent = new Intent(order.getApplicationContext(), ConfirmOrderActivity.class);
				intent.putExtra("water_name", order.waterName);
				intent.putExtra("sum", order.sum);
				intent.putExtra("pm_name", order.pmName);
				intent.putExtra("pm_num", order.pmNum);
				intent.putExtra("name", order.receiverName);
				intent.putExtra("phone", order.receiverPhone);
				intent.putExtra("region", order.stationName);
				intent.putExtra("detail", order.deliveryAddress);
				intent.putExtra("totalNum", order.bucketNum);
				intent.putExtra("fapiaoValue", order.invoiceTitle);
				intent.putExtra("liuyan", order.remark);
				order.startActivity(intent);
			} else {
				Toast.makeText(order.getApplicationContext(), jsonObject.getString("data"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// A JSON error is only printed, so the user gets no toast in that case.
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(Throwable error, String content) {
		Toast.makeText(order.getApplicationContext(), "连接错误", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public final void onFinish() {
		// Pairs with onStart to close the loading dialog.
		order.loadingDialog.dismiss();
	}

}
