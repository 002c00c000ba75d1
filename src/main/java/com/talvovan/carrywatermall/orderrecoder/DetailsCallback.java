/*
 * Handles the server reply for one order's details and fills the views of
 * CallWaterRecordDetailsActivity from it. onStart shows the shared LoadingDialog.instance and
 * onFinish dismisses it, so the dialog brackets each request. onSuccess reads return_code from the
 * JSON body. Only code 0 touches the views; other codes and any parse failure end in a toast, and
 * a network failure gets the connect_error toast.
 */
package com.talvovan.carrywatermall.orderrecoder;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.net.http.client.ResponseHandler;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.buywater.OrderDetail;
import com.talvovan.carrywatermall.common.LoadingDialog;

import org.json.JSONObject;

final class DetailsCallback extends ResponseHandler
{
	// 持有CallWaterRecordDetailsActivity的引用
	private CallWaterRecordDetailsActivity activity;

	DetailsCallback(CallWaterRecordDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onStart()
	{
		// Dialog开始访问网络
		LoadingDialog.instance.show();
	}

	@Override
	public void onSuccess(String response)
	{
		try
		{
			System.out.println("response:" + response);
			JSONObject json = new JSONObject(response);

			int returnCode = json.getInt("return_code");
			// 根据返回码查询对应的返回错误信息
			switch (returnCode)
			{
				case 0:
					// 解析返回各种订单详细数据，接着进行数据显示
					JSONObject data = json.getJSONObject("data");

					// Name, phone, address and brand come from fields the activity already holds;
					// only the count, station, remark and time come from the response.
					activity.usernameView.setText(activity.consignee);
					activity.phoneView.setText(activity.consigneePhone);
					activity.addressView.setText(activity.address);
					// A call_num of "3" shows as "3桶". A missing key throws into the catch below,
					// and views already set above keep their new text.
					activity.amountView.setText(data.getString("call_num") + "桶");
					activity.distributionView.setText(data.getString("station_name"));
					activity.brandView.setText(activity.waterBrand);

					// 订单留言
					if (TextUtils.isEmpty(data.getString("remark")) || "null".equals(data.getString("remark")))
					{
						// An empty remark or the text "null" hides the remark view instead of
						// showing an empty label.
						activity.remarkView.setVisibility(View.GONE);
					}
					else
					{
						activity.remarkView.setText("备注:" + data.getString("remark"));
					}
					// 格式化处理返回的时间文字
					String time = OrderDetail.formatTimestamp(data.getString("order_date"));
					// 订单时间
					activity.timeView.setText(time);
					break;

				case 1001:
				case 1002:
				case 1003:
				case 1101:
					// These codes toast only the bare number, so a code of 1002 shows "1002".
					Toast.makeText(activity, new StringBuilder(String.valueOf(returnCode)).toString(), Toast.LENGTH_SHORT)
							.show();
					break;

				default:
					Toast.makeText(activity, activity.getResources().getString(R.string.unknow_error), Toast.LENGTH_SHORT)
							.show();
					break;
			}
		}
		catch (Exception e)
		{
			e.fillInStackTrace();
			Toast.makeText(activity, activity.getResources().getString(R.string.unknow_error), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable error, String content)
	{
		// 当该网络请求出现错误时调用
		Toast.makeText(activity, activity.getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish()
	{
		// 结束访问网络
		LoadingDialog.instance.dismiss();
	}
}
