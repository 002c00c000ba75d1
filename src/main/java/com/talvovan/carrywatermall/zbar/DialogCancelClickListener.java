package com.talvovan.carrywatermall.zbar;

import android.content.DialogInterface;

import com.talvovan.carrywatermall.zbar.utils.CameraManager;
import com.talvovan.carrywatermall.zbar.utils.CaptureHandler;

/**
 * "取消" in the wrong-length dialog: asks the camera for the next frame so scanning goes on.
 */
final class DialogCancelClickListener implements DialogInterface.OnClickListener {

	private MipcaActivityCapture capture;

	DialogCancelClickListener(MipcaActivityCapture capture) {
		this.capture = capture;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only the next preview frame is requested. The activity's handler must be a
		// CaptureHandler or the cast throws.
		CameraManager.get().requestPreviewFrame((CaptureHandler) capture.getHandler());
	}
}
