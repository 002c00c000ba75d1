/*
 * Reacts only to JPush notification-opened broadcasts. It reads the notification's extra JSON,
 * splits its url field into a title and an address, and opens WaterPushActivity with them.
 */
package com.talvovan.carrywatermall.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;

public class MyReceive extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
		{
			try
			{
				Intent pageIntent = new Intent(context, WaterPushActivity.class);
				String message = intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
				System.out.println("message" + message);

				JSONObject jsonObject = new JSONObject(message);
				String url = jsonObject.getString("url");

				// 格式为 标题|地址
				String[] result = url.split("\\|");
				String pageUrl = result[1];
				String pageTitle = result[0];

				if ((pageUrl != null) && (!TextUtils.isEmpty(pageUrl)))
				{
					pageIntent.putExtra("url", pageUrl);
					pageIntent.putExtra("title", pageTitle);
					// The receiver's context need not be an Activity, and starting an activity
					// from such a context needs a new task.
					pageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(pageIntent);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
