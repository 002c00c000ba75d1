/*
 * Robolectric tests that drive the anti-fake code lookup through the app's screens, from the
 * desktop to the product result, both by typing a code and by scanning a QR code. Each test gets a
 * fresh AppRun and desktop in start, and stop shuts down that run's server; AppRun.nextScreen
 * hands back the activity that the last click started. The query helper fills the five code boxes
 * and presses query, scan paints a QR code into one camera preview frame and delivers it, and
 * share opens the share chooser from a result and closes it. Results and warnings are checked by
 * the text of their views, dialogs and toasts.
 */
package com.talvovan.carrywatermall.zbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.talvovan.carrywatermall.AppRun.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talvovan.carrywatermall.AppRun;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.ui.DesktopActivity;
import com.talvovan.carrywatermall.ui.QueryActivity;
import com.talvovan.carrywatermall.zbar.utils.CameraManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRun.DeviceGeocoder.class)
public class AntiFakeTest {
	private AppRun run;
	private DesktopActivity desktop;

	@Before
	public void start() throws Exception {
		run = new AppRun();
		// ShadowMediaPlayer rejects a data source it has no media info for, so every source gets a
		// 200 ms duration and no preparation delay, which lets the scanner's beep player be
		// prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(200, 0);
			}
		});
		desktop = run.toDesktop(false);
	}

	@After
	public void stop() {
		// JUnit runs this after every test, failed ones included, so no test's server outlives its
		// test.
		run.server.stop();
	}

	/**
	 * Fills box i with groups[i] and any box past the given groups with "", so a shorter call also
	 * clears text that an earlier call left; four groups, for example, leave fifth_input empty.
	 * Returns the activity that the query button started.
	 */
	private static Activity query(Activity screen, String... groups) throws Exception {
		int[] boxes = { R.id.first_input, R.id.two_input, R.id.three_input, R.id.four_input, R.id.fifth_input };
		for (int i = 0; i < boxes.length; i++) {
			// Robolectric's activity reports no focus of its own: the box typed into is the focused one
			shadowOf(screen).setCurrentFocus(screen.findViewById(boxes[i]));
			((EditText) screen.findViewById(boxes[i])).setText(i < groups.length ? groups[i] : "");
		}
		screen.findViewById(R.id.query_resule).performClick();
		return AppRun.nextScreen();
	}

	@Test
	public void typedCodeShowsTheProduct() throws Exception {
		desktop.findViewById(R.id.anifk_ll).performClick();
		Activity query = AppRun.nextScreen();
		((EditText) query.findViewById(R.id.first_input)).setText("1111");
		// Four digits in the first box are expected to move focus to the second box on their own.
		assertTrue(query.findViewById(R.id.two_input).hasFocus());
		Activity result = query(query, "1111", "2222", "3333", "4444", "5555");
		assertEquals("示例纯净水", text(result, R.id.chanpin_mingcheng));
		assertEquals("示例水业有限公司", text(result, R.id.shengchan_gongsi));
		assertEquals("2015-06-01", text(result, R.id.shengchan_riqi));
		// A first lookup keeps the reminder hidden; the repeat lookup below, of the same code from
		// the same query screen, expects it shown.
		assertEquals(View.GONE, result.findViewById(R.id.remind_message).getVisibility());
		result = query(query, "1111", "2222", "3333", "4444", "5555");
		assertEquals(View.VISIBLE, result.findViewById(R.id.remind_message).getVisibility());
	}

	@Test
	public void typedCodeChecks() throws Exception {
		desktop.findViewById(R.id.anifk_ll).performClick();
		Activity query = AppRun.nextScreen();
		((EditText) query.findViewById(R.id.first_input)).setText("111");
		query.findViewById(R.id.query_resule).performClick();
		// Three digits fail the length check: an alert with this message appears, and no result
		// screen is expected.
		assertEquals("输入的监管码必须是20位（或16位）", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Four groups make a 16-digit code, the shorter length the check accepts.
		Activity result = query(query, "1234", "5678", "1234", "5678");
		assertEquals("样例天然水", text(result, R.id.chanpin_mingcheng));
		// Four groups and "12" make 18 digits; the result is expected to show only the first 16.
		result = query(query, "9999", "9999", "9999", "9999", "12");
		assertEquals("9999999999999999", text(result, R.id.input_jianguanma));
	}

	private MipcaActivityCapture openScanner() throws Exception {
		desktop.findViewById(R.id.saoyisao_id).performClick();
		MipcaActivityCapture scanner = AppRun.nextScreen();
		// Robolectric never creates the SurfaceView's surface, so surfaceCreated is called by hand
		// with its holder, as a device would call it.
		scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder());
		return scanner;
	}

	/**
	 * Shows code to the scanner's camera as one preview frame, then runs the main looper so
	 * whatever the scanner posted in reply is done.
	 */
	private static void scan(String code) throws Exception {
		Camera camera = CameraManager.getCamera();
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The QR square uses the shorter preview side so that it fits the frame both ways.
		int side = Math.min(size.width, size.height);
		BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side);
		// A YUV 4:2:0 frame is a width×height luminance plane followed by half as many chroma
		// bytes; a 640×480 preview, say, gives 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// 255 everywhere makes the picture white; only the dark modules are then set to 0 in the
		// luminance plane, starting at its top-left corner.
		Arrays.fill(frame, (byte) 255);
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				if (matrix.get(x, y)) {
					frame[y * size.width + x] = 0;
				}
			}
		}
		// Hands the frame to the preview callback that the scanner registered on the camera, as a
		// captured frame would arrive.
		shadowOf(camera).invokePreviewCallback(frame);
		// Runs everything queued on the main looper, so the scanner has reacted to the frame
		// before the test checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void scannedCodeShowsTheProduct() throws Exception {
		MipcaActivityCapture scanner = openScanner();
		// 22 digits are scanned; the result below is expected to keep only the first 20.
		scan("1111222233334444555566");
		// beepPlayer is private to the scanner, so it is read by reflection.
		MediaPlayer beep = ReflectionHelpers.getField(scanner, "beepPlayer");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(beep).getState());
		assertTrue(shadowOf((Vibrator) scanner.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		Activity result = AppRun.nextScreen();
		assertEquals("11112222333344445555", text(result, R.id.shang_pin_tiaoma));
		assertEquals("示例纯净水", text(result, R.id.chanpin_mingcheng));
	}

	@Test
	public void scanChecks() throws Exception {
		MipcaActivityCapture scanner = openScanner();
		// The same button turns the torch on and, pressed again, off.
		scanner.findViewById(R.id.pre_right_return).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, CameraManager.getCamera().getParameters().getFlashMode());
		scanner.findViewById(R.id.pre_right_return).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, CameraManager.getCamera().getParameters().getFlashMode());
		// Five characters fail the check and raise a dialog; its negative button keeps the scanner
		// open, so the next scan goes to the same screen.
		scan("12345");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		scan("9999888877776666");
		Activity result = AppRun.nextScreen();
		assertEquals("9999888877776666", text(result, R.id.input_jianguanma));
		// This time the positive button is expected to open the typed-entry screen and finish the
		// scanner.
		scan("12345");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(QueryActivity.class, AppRun.nextScreen().getClass());
		assertTrue(scanner.isFinishing());
	}

	/**
	 * Opens the share chooser from a result screen, then presses button there or, when button is
	 * 0, touches the chooser at (1, 1) instead; the check below states when the chooser must be
	 * finishing afterwards.
	 */
	private static void share(Activity result, int button) throws Exception {
		result.findViewById(R.id.water_right_button).performClick();
		SelectSharePopupWindow popup = AppRun.nextScreen();
		if (button != 0) {
			popup.findViewById(button).performClick();
		} else {
			long now = SystemClock.uptimeMillis();
			popup.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		}
		// Weibo's sign-in answers through the chooser, which stays open for it
		assertEquals(button != R.id.btn_share_sinaweibo, popup.isFinishing());
	}

	@Test
	public void shareAResult() throws Exception {
		desktop.findViewById(R.id.anifk_ll).performClick();
		Activity query = AppRun.nextScreen();
		Activity result = query(query, "1111", "2222", "3333", "4444", "5555");
		share(result, R.id.btn_share_friend);
		// IWXAPI.lastReq holds the last request sent to WeChat; WXSceneSession targets a chat, and
		// WXSceneTimeline below targets Moments.
		SendMessageToWX.Req req = (SendMessageToWX.Req) IWXAPI.lastReq;
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertTrue(req.message.description.contains("【示例纯净水】"));
		share(result, R.id.btn_share_friendcircle);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) IWXAPI.lastReq).scene);
		share(result, R.id.btn_share_sinaweibo);
		// With no Weibo app present, a toast asking the user to install it is expected in place of
		// a share.
		assertEquals("请先下载安装微博", ShadowToast.getTextOfLatestToast());
		share(result, R.id.btn_cancel);
		// Closes the chooser by a touch rather than by a button.
		share(result, 0);
		// A second code, all nines, whose share text is expected to carry the fake-water warning.
		result = query(query, "9999", "9999", "9999", "9999", "9999");
		share(result, R.id.btn_share_friend);
		assertTrue(((SendMessageToWX.Req) IWXAPI.lastReq).message.description.contains("假水"));
	}
}
