/*
 * Handles the server's reply to a forgot-password request sent from ForgetPassFirstActivity. The
 * shared loading dialog is shown when the request starts and hidden when it finishes. In between,
 * the JSON "return_code" decides the outcome. Code 0 moves on to the second step, and every other
 * code, failure or unparsable reply ends in a toast.
 */
package com.talvovan.carrywatermall;

import android.content.Intent;
import android.widget.Toast;

import com.net.http.client.ResponseHandler;
import com.talvovan.carrywatermall.common.LoadingDialog;

import org.json.JSONObject;

final class ForgetPassCallback extends ResponseHandler {
	private ForgetPassFirstActivity activity;

	ForgetPassCallback(ForgetPassFirstActivity forgetPassFirstActivity) {
		this.activity = forgetPassFirstActivity;
	}

	public final void onStart() {
		LoadingDialog.instance.show();
	}

	public final void onSuccess(String response) {
		try {
			System.out.println("response:" + response);
			int returnCode = new JSONObject(response).getInt("return_code");
			// These four codes reach the user only as the bare number. For example, 1003 shows a
			// toast reading "1003".
			if ((returnCode == 1001)|| (returnCode == 1002) 
					|| (returnCode == 1003) 
					|| (returnCode == 1101)) {
				Toast.makeText(this.activity, returnCode + "", Toast.LENGTH_SHORT).show();
			 } else if (returnCode == 0) {
				  Intent intent = new Intent(this.activity, ForgetPassSecondActivity.class);
				  // The phone number is read from the first step's input when the reply arrives,
				  // not when the request was sent. Calling finish() afterwards means Back does not
				  // return to the first step.
				  intent.putExtra("phoneNum", this.activity.phoneInput.getText().toString().trim());
				  this.activity.startActivity(intent);
				  this.activity.finish();
			  } else if (returnCode == 1401) {
				  Toast.makeText(this.activity, "该手机号码尚未注册!",
						Toast.LENGTH_SHORT).show();
			  } else if (returnCode == 1302) {
				  Toast.makeText(this.activity, "手机号码输入有误!",
						Toast.LENGTH_SHORT).show();
			  }else {
				  Toast.makeText(this.activity, this.activity.getResources().getString(R.string.unknow_error),Toast.LENGTH_SHORT).show();
			  }
		} catch (Exception e) {
			e.fillInStackTrace();
			Toast.makeText(this.activity,this.activity.getResources().getString(R.string.unknow_error),Toast.LENGTH_SHORT).show();
		}
	}

	public final void onFailure(Throwable e, String response) {
		Toast.makeText(this.activity,
				this.activity.getResources().getString(R.string.connect_error),
				Toast.LENGTH_SHORT).show();
	}

	public final void onFinish() {
		LoadingDialog.instance.dismiss();
	}
}
