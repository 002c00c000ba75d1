/*
 * Barcode scanning screen. It opens the camera once a preview surface exists and sends each
 * decoded code to the server as a piats_query request. A CaptureHandler is created with the camera
 * and reports results through handleDecode. That method beeps and vibrates, then checks the code
 * length to choose between a network query and a manual-input dialog. onResume and surfaceCreated
 * open the camera, onPause drops the handler and closes the camera, and onDestroy releases the
 * timer and the beep player. The flash fields are package-visible so FlashToggleListener can
 * change the torch state.
 */
package com.talvovan.carrywatermall.zbar;

import android.app.AlertDialog;
import android.content.res.AssetFileDescriptor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.loopj.android.http.RequestParams;
import com.talvovan.carrywatermall.BaseActivity;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.common.ApiConfig;
import com.talvovan.carrywatermall.common.HttpClientHolder;
import com.talvovan.carrywatermall.common.LoadingDialog;
import com.talvovan.carrywatermall.common.Util;
import com.talvovan.carrywatermall.model.AppConfig;
import com.talvovan.carrywatermall.zbar.utils.CameraManager;
import com.talvovan.carrywatermall.zbar.utils.CaptureHandler;
import com.talvovan.carrywatermall.zbar.utils.InactivityTimer;
import com.talvovan.carrywatermall.zbar.utils.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

import org.json.JSONObject;

public class MipcaActivityCapture extends BaseActivity implements
		Callback {

	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private ViewfinderView viewfinderView;
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private CaptureHandler captureHandler;
	LoadingDialog progressDialog;
	/**
	 * true means the torch is off; FlashToggleListener flips this flag after each change of flash
	 * mode.
	 */
	boolean flashOff=true;
	Camera camera;
	Camera.Parameters cameraParameters;
	int piatsNum;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pre_view);
		// Requires the launching intent to carry extras; getExtras() returns null otherwise and
		// this line throws.
		piatsNum = getIntent().getExtras().getInt("piatsNum");
		CameraManager.init(getApplication());
		progressDialog = new LoadingDialog(this,R.style.mydialog);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		getApplication();
		findViewById(R.id.button_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		Button leftButton = (Button) findViewById(R.id.pre_left_return);
		leftButton.setOnClickListener(new CancelClickListener(this));
		Button rightButton = (Button)findViewById(R.id.pre_right_return);
		// Setting a second listener on leftButton replaces the CancelClickListener set just above;
		// either one only finishes the activity.
		leftButton.setOnClickListener(new BackClickListener(this));
		rightButton.setOnClickListener(flashClickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived a pause, the camera opens right away; otherwise surfaceCreated
		// opens it once the surface is ready.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// Push-buffer surfaces are required for camera preview on older Android releases and
			// ignored on newer ones.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep is disabled in silent and vibrate ringer modes; only the normal mode keeps it.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// The player is built once and reused on later resumes, since it is released only in
		// onDestroy.
		if (playBeep && beepPlayer == null) {
			// the beep plays on the music stream
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepCompletionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				beepPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				beepPlayer.setVolume(0.10f, 0.10f);
				beepPlayer.prepare();
			} catch (IOException e) {
				// If loading fails, the player is dropped and handleDecode skips the beep because
				// it checks for null.
				beepPlayer = null;
			}
		}
		vibrate = true;

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (captureHandler != null) {
			captureHandler.quit();
			// Nulling the handler lets the next initCamera build a new one, because initCamera
			// only creates one when the field is null.
			captureHandler = null;
		}
		CameraManager.get();
		CameraManager.close();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (beepPlayer != null) {
			beepPlayer.release();
		}
		super.onDestroy();
	}

	/**
	 * Reacts to a decoded result: records activity on the inactivity timer, gives feedback, then
	 * routes the text by its length.
	 */
	public final void handleDecode(final Result result) {
		inactivityTimer.onActivity();
		if (playBeep && beepPlayer != null) {
			beepPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200);
		}
		
		final String resultStr = result.getText();
		System.out.println("==="+resultStr);
		if (resultStr.equals("")) {
			Toast.makeText(MipcaActivityCapture.this, "Scan failed!",
					Toast.LENGTH_SHORT).show();
		}else{
			// Only 16, 20 or 22 characters go to the server. For example, a 22-character code is
			// sent with its first 20 characters; any other length opens the manual-input dialog.
			if(resultStr.length()== 20 ||resultStr.length()== 16||resultStr.length()== 22){
				doScanPiats(resultStr);
			}else{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				   
				   builder.setTitle("桶装水辨真伪");
				   builder.setMessage("扫描出来的结果不是20位（或者16位）监管码，是否手动输入？");
				   builder.setPositiveButton("去输入", new ManualInputClickListener(this));
				   builder.setNegativeButton("取消", new DialogCancelClickListener(this));
				   builder.show();
			}
		}
	}

	/**
	 * Builds a signed piats_query request. "request" is the user session when logged in, or the
	 * device id otherwise. "param" holds the code, location and app details as JSON. "sig" signs
	 * the param string with the sign key and the same identity. The response goes to
	 * PiatsQueryResponseHandler along with the full scanned string.
	 */
	private void doScanPiats(String resultStr){
		try {
			RequestParams par = new RequestParams();
			JSONObject param = new JSONObject();
			 if(AppConfig.getInstance().isLoggedIn()){
					par.put("request", AppConfig.getInstance().getUserSession().toString());
				}else{
					par.put("request", AppConfig.getInstance().getDeviceId());
				}
			par.put("action", "piats_query");
			
			if(resultStr.length()== 16 ){
				param.put("piats", resultStr);
			}else if(resultStr.length()== 20 ){
				param.put("piats", resultStr);
			}else if(resultStr.length()== 22 ){
				// A 22-character scan is cut to its first 20 characters; 16- and 20-character
				// scans are sent whole.
				param.put("piats",resultStr.substring(0, 20));
			}
			param.put("longitude",AppConfig.getInstance().getLongitude());
			param.put("latitude",AppConfig.getInstance().getLatitude());
			param.put("app_id", AppConfig.getInstance().getAppId());
			param.put("app_version", AppConfig.getInstance().getAppVersion());
			par.put("param", param.toString());
			if(AppConfig.getInstance().isLoggedIn()){
				// The signature covers param.toString(), the same serialization of the unchanged
				// object placed in "param" above.
				par.put("sig",Util.sign(AppConfig.getInstance().getSignKey(), param.toString(),
						AppConfig.getInstance().getUserSession()));
			}else{
				par.put("sig",Util.sign(AppConfig.getInstance().getSignKey(), param.toString(),
						AppConfig.getInstance().getDeviceId()));
			}
			HttpClientHolder.client.post(ApiConfig.baseUrl, par,
					new PiatsQueryResponseHandler(this, resultStr));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
		}
	
	}
	
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// If the camera cannot be opened, the method returns without a handler, so no decoding
			// runs until the next attempt.
			CameraManager.get().open(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (captureHandler == null) {
			captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard stops a second surfaceCreated call from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// With the flag cleared, the next onResume registers the callback again and waits for a
		// new surface.
		hasSurface = false;

	}

	public final ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public final Handler getHandler() {
		return captureHandler;
	}

	public final void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}
	
	/**
	 * Field initializers run during construction, so both listeners exist before onCreate and
	 * onResume use them.
	 */
	private View.OnClickListener flashClickListener= new FlashToggleListener(this);
	private final MediaPlayer.OnCompletionListener beepCompletionListener= new RewindOnCompletionListener(this);
}
