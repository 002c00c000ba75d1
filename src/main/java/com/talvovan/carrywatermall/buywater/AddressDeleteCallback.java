/*
 * Handles the server reply to deleting one delivery address, with the screen's loading dialog
 * shown from start to finish. On return code 0 it removes the entry at the stored position from
 * the screen's list. If that entry was the default, it makes the first remaining entry the
 * default. It then refreshes the adapter and shows or hides the add button.
 */
package com.talvovan.carrywatermall.buywater;

import android.view.View;
import android.widget.Toast;

import com.net.http.client.ResponseHandler;

import org.json.JSONObject;

final class AddressDeleteCallback extends ResponseHandler {
	private SelectedAdress adress;
	private final int position;

	AddressDeleteCallback(SelectedAdress selectedAdress, int position) {
		this.adress = selectedAdress;
		this.position = position;
	}

	@Override
	public final void onStart() {
		adress.loadingDialog.show();
	}

	@Override
	public final void onSuccess(String response) {
		try {
			System.out.println("response:" + response);
			JSONObject jsonObject = new JSONObject(response);
			int code = jsonObject.getInt("return_code");
			if (code == 1001 || code == 1002 || code == 1003 || code == 1101) {
				Toast.makeText(adress.getApplicationContext(), String.valueOf(code),
						Toast.LENGTH_SHORT).show();
			} else if (code == 0) {
				// The default flag has to be read before the removal, because afterwards the same
				// index points at the next entry.
				boolean isDefaultPosition = adress.addresses.get(position)
						.getSiteStatus() == 1;
				adress.addresses.remove(position);
				// 删除的是默认地址时，把第一个地址设为默认
				if (isDefaultPosition) {
					if (adress.addresses.size() > 0) {
						adress.addresses.get(0).setSiteStatus(1);
					}
				}
				adress.adapter.notifyDataSetChanged();
				// An empty list sets selectedCount to 0 and shows the add button. Otherwise
				// selectedCount becomes 1 and the button is hidden, e.g. 3 entries left still give
				// 1.
				if(adress.addresses.size() == 0){
					adress.selectedCount = 0;
					adress.addButton.setVisibility(View.VISIBLE);
				}else{
					adress.selectedCount = 1;
					adress.addButton.setVisibility(View.GONE);
				}

				Toast.makeText(adress.getApplicationContext(), "删除地址成功",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(adress.getApplicationContext(), String.valueOf(code), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Bad JSON or a missing return_code is only printed, so no toast appears and the list
			// is unchanged.
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(Throwable error, String content) {
		Toast.makeText(adress.getApplicationContext(), "连接错误", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onFinish() {
		adress.loadingDialog.dismiss();
	}

}
