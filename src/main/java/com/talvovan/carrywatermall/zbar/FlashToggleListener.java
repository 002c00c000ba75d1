package com.talvovan.carrywatermall.zbar;

import android.hardware.Camera;
import android.view.View;

import com.talvovan.carrywatermall.zbar.utils.CameraManager;

/**
 * Torch toggle for the scan screen; flashOff starts true, meaning the torch is off and the next tap
 * turns it on.
 */
final class FlashToggleListener implements android.view.View.OnClickListener {

	private MipcaActivityCapture capture;

	FlashToggleListener(MipcaActivityCapture capture) {
		this.capture = capture;
	}

	@Override
	public final void onClick(View v) {
		capture.camera = CameraManager.getCamera();
		capture.cameraParameters = capture.camera.getParameters();
		// The flag flips after each change, so taps alternate torch and off.
		if(capture.flashOff){
			capture.cameraParameters.setFlashMode( Camera.Parameters.FLASH_MODE_TORCH );
			capture.camera.setParameters(capture.cameraParameters);
			capture.flashOff = false;
		}else{
			capture.cameraParameters.setFlashMode( Camera.Parameters.FLASH_MODE_OFF );
			capture.camera.setParameters(capture.cameraParameters);
			capture.flashOff = true;
		}
	}
}
