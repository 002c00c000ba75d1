/*
 * Handles the reply to a feedback submission from FeedbackProblemPageActivity. It reads
 * return_code from the JSON body and shows a toast for the outcome; a code of 0 also closes the
 * activity with a slide-down exit.
 */
package com.talvovan.carrywatermall.about;

import android.widget.Toast;

import com.net.http.client.ResponseHandler;
import com.talvovan.carrywatermall.R;

import org.json.JSONObject;

final class FeedbackCallback extends ResponseHandler {
	private FeedbackProblemPageActivity activity;

	FeedbackCallback(FeedbackProblemPageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onSuccess(String response) {
		try {
			System.out.println("response:" + response);
			JSONObject rootJsonObject = new JSONObject(response);
			// getInt throws if return_code is missing or not numeric, and the catch below then
			// shows the unknown-error toast.
			int errorCode = rootJsonObject.getInt("return_code");
			if (errorCode == 1001 || errorCode == 1002 || errorCode == 1003
					|| errorCode == 1101) {
				// These four codes are shown as their raw number, so 1002 produces a toast reading
				// 1002.
				Toast.makeText(activity, errorCode + "", Toast.LENGTH_SHORT)
						.show();
			} else if (errorCode == 0) {
				Toast.makeText(activity, "内容反馈成功！", Toast.LENGTH_LONG).show();
				activity.finish();
				activity.overridePendingTransition(0, R.anim.slide_down_out);
			} else {
				// Any other code, such as 500, falls through to the unknown-error toast.
				Toast.makeText(activity,
						activity.getResources().getString(R.string.unknow_error),
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity,
					activity.getResources().getString(R.string.unknow_error),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onFailure(Throwable error, String message) {
		// A transport failure shows the connection-error toast and leaves the activity open, so
		// the user can send the text again.
		Toast.makeText(activity,
				activity.getResources().getString(R.string.connect_error),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onFinish() {
	}
}
