/*
 * Handles the server reply to a confirm-receipt request for CallWaterRecordDetailsActivity. On
 * return_code 0 it posts a message to the activity's static handler and closes the activity. Codes
 * 1001, 1002, 1003 and 1101 are ignored silently, other codes or a bad body show unknow_error, and
 * a network failure shows connect_error. onStart and onFinish do nothing, so no loading dialog is
 * shown for this request.
 */
package com.talvovan.carrywatermall.orderrecoder;

import android.os.Message;
import android.widget.Toast;

import com.net.http.client.ResponseHandler;
import com.talvovan.carrywatermall.R;

import org.json.JSONObject;

final class FinishCallback extends ResponseHandler
{
	// 持有CallWaterRecordDetailsActivity的引用
	private CallWaterRecordDetailsActivity activity;

	FinishCallback(CallWaterRecordDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onStart()
	{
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
					// The message carries what 3, the activity's position in arg1 and this
					// callback in obj.
					Message msg = new Message();
					msg.arg1 = activity.position;
					msg.what = 3;
					msg.obj = this;

					// Dropping any queued what-3 messages first leaves only this latest one
					// pending.
					CallWaterRecordDetailsActivity.handler.removeMessages(3);
					CallWaterRecordDetailsActivity.handler.sendMessage(msg);
					// 退出该activity
					activity.finish();
					activity.overridePendingTransition(0, R.anim.slide_down_out);
					break;

				case 1001:
				case 1002:
				case 1003:
				case 1101:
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
	}
}
