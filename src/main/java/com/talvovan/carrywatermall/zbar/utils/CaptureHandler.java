/*
 * Runs a barcode capture loop. The constructor sets the zxing hints, starts the camera preview and
 * asks for one frame. Each frame arrives in onPreviewFrame and is posted to this handler on the
 * main looper with its width and height, then decoded in handleMessage. A failed decode asks for
 * the next frame; a result goes to the activity and no new frame is requested. quit stops the
 * preview.
 */
package com.talvovan.carrywatermall.zbar.utils;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.talvovan.carrywatermall.zbar.MipcaActivityCapture;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Asks the camera for one preview frame at a time and decodes it with zxing on the main looper.
 */
public final class CaptureHandler extends Handler implements Camera.PreviewCallback {

	public static final int DECODE = 1;

	private final MipcaActivityCapture activity;
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();

	public CaptureHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		// With no formats given, the reader tries nine 1D formats and QR.
		if (decodeFormats == null) {
			decodeFormats = new Vector<BarcodeFormat>(Arrays.asList(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
					BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
					BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR, BarcodeFormat.QR_CODE));
		}
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		multiFormatReader.setHints(hints);
		CameraManager.get().startPreview();
		CameraManager.get().requestPreviewFrame(this);
		activity.drawViewfinder();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// arg1 and arg2 carry the preview size, since the raw byte array holds no dimensions.
		obtainMessage(DECODE, size.width, size.height, data).sendToTarget();
	}

	@Override
	public void handleMessage(Message message) {
		byte[] data = (byte[]) message.obj;
		// The crop covers the whole frame, from (0, 0) at full width and height, unmirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, message.arg1, message.arg2,
				0, 0, message.arg1, message.arg2, false);
		Result result = null;
		try {
			result = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			// Reset runs after success and failure alike, so one frame's reader state does not
			// carry into the next.
			multiFormatReader.reset();
		}
		if (result != null) {
			activity.handleDecode(result);
		} else {
			CameraManager.get().requestPreviewFrame(this);
		}
	}

	public void quit() {
		CameraManager.get().stopPreview();
		// Drops frames already posted but not yet decoded, so none is handled after quit.
		removeMessages(DECODE);
	}
}
