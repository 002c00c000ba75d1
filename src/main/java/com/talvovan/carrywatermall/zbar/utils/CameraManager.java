/*
 * Holds one camera for the scan screen in static state. init must run before get, and open must
 * run before any preview call, since those calls use the static camera directly.
 * requestPreviewFrame asks for exactly one frame per call. close stops and releases the camera and
 * can be called without a manager.
 */
package com.talvovan.carrywatermall.zbar.utils;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Holds the one open back camera of the scan screen (the old Camera API).
 */
public final class CameraManager {

	private static CameraManager cameraManager;
	/**
	 * Static, so close() and getCamera() work without a manager instance.
	 */
	private static Camera camera;

	public static void init(Context context) {
		// Repeated calls keep the first manager; the context is not used.
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public static Camera getCamera() {
		return camera;
	}

	public void open(SurfaceHolder holder) throws IOException {
		// Camera.open() with no argument opens the first back-facing camera and returns null if
		// there is none.
		camera = Camera.open();
		camera.setPreviewDisplay(holder);
	}

	public static void close() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			// Clearing the field lets a later open start fresh and makes a second close harmless.
			camera = null;
		}
	}

	public void startPreview() {
		camera.startPreview();
	}

	public void stopPreview() {
		// The callback is cleared before stopping, so no further frame reaches it.
		camera.setPreviewCallback(null);
		camera.stopPreview();
	}

	public void requestPreviewFrame(Camera.PreviewCallback callback) {
		// Only the next frame is delivered, so scanning goes on only if this is called again, as
		// DialogCancelClickListener does.
		camera.setOneShotPreviewCallback(callback);
	}
}
