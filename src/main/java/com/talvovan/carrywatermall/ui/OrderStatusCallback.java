/*
 * Handles the reply to a status change for one order row, which is captured at construction. On
 * return_code 0 it sets that ItemInfo's unit field to "2" and redraws callAdapter, so the list
 * shows the new status in place. Four specific codes toast the raw number. Other codes and parse
 * failures show the unknown-error toast, and network failures show the connection-error toast.
 */
package com.talvovan.carrywatermall.ui;

import android.widget.Toast;

import com.net.http.client.ResponseHandler;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.model.ItemInfo;

import org.json.JSONObject;

	final class OrderStatusCallback extends ResponseHandler {
		 OrderStatusCallback(OrderRecordsPage orderRecordsPage,ItemInfo order) {
			this.page = orderRecordsPage;
			this.order = order;
		}

		private final ItemInfo order;
		private OrderRecordsPage page;

		@Override
		public final void onStart() {
		}

		@Override
		public final void onSuccess(String content) {
			try {
				System.out.println("response:" + content);
				JSONObject root = new JSONObject(content);
				int code = root.getInt("return_code");
				if (code == 1001 || code == 1002 || code == 1003 || code == 1101) {
					Toast.makeText(page.activity, code+ "", Toast.LENGTH_SHORT).show();
				} else if (code == 0) {
					// The row object is changed in place with no reload, so the redraw below shows
					// the new status.
					order.setItemUnit("2");
					page.callAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(page.activity,
							page.activity.getResources().getString(R.string.unknow_error), Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				e.fillInStackTrace();
				Toast.makeText(page.activity,
						page.activity.getResources().getString(R.string.unknow_error), Toast.LENGTH_SHORT)
						.show();
			}
		}

		@Override
		public final void onFailure(Throwable error, String content) {
			Toast.makeText(page.activity,
					page.activity.getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
		}

		/**
		 * Unlike OrderListCallback, onFinish here closes no loading dialog.
		 */
		@Override
		public final void onFinish() {
		}

	}
