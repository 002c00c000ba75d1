package com.talvovan.carrywatermall.zbar;

import android.hardware.Camera;
import android.view.View;

import com.talvovan.carrywatermall.zbar.utils.CameraManager;

/**
 * Torch toggle for the scan screen; flashOn starts true, meaning the next tap turns the torch on.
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
		if(capture.flashOn){
			capture.cameraParameters.setFlashMode( Camera.Parameters.FLASH_MODE_TORCH );
			capture.camera.setParameters(capture.cameraParameters);
			capture.flashOn = false;
		}else{
			capture.cameraParameters.setFlashMode( Camera.Parameters.FLASH_MODE_OFF );
			capture.camera.setParameters(capture.cameraParameters);
			capture.flashOn = true;
		}
	}
}
