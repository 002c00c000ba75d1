/*
 * Robolectric tests of the desktop screen: drawer entries swapping the page shown as child 1 of
 * desktopLayout, logged-out prompts leading to login, the ad, upgrade checks, the anti-fake query,
 * sharing to contacts and WeChat, the about page and opened push notifications. start() builds an
 * AppRun and registers DeviceContacts as the contacts provider, so the share page reads the rows
 * in its static list. Started screens are checked through the shadow application's queue of
 * started intents, and each started() call removes one. frames, touch and tap feed the sliding
 * layout the clock time and touch events it needs to open and close.
 */
package com.talvovan.carrywatermall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.talvovan.carrywatermall.AppRun.dialogText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvovan.carrywatermall.AppRun;
import com.talvovan.carrywatermall.LoginActivity;
import com.talvovan.carrywatermall.R;
import com.talvovan.carrywatermall.about.FeedbackProblemPageActivity;
import com.talvovan.carrywatermall.about.WelcomePageActivity;
import com.talvovan.carrywatermall.buywater.BuyWaterListActivity;
import com.talvovan.carrywatermall.callwater.SelectOrderActivity;
import com.talvovan.carrywatermall.receive.AddActivity;
import com.talvovan.carrywatermall.receive.PushActivity;
import com.talvovan.carrywatermall.receive.WaterPushActivity;
import com.talvovan.carrywatermall.zbar.MipcaActivityCapture;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRun.DeviceGeocoder.class)
public class DesktopTest {
	private AppRun run;

	@Before
	public void start() throws Exception {
		run = new AppRun();
		// Registered under ContactsContract.AUTHORITY, so contact queries made by the app reach
		// DeviceContacts.
		Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
	}

	@After
	public void stop() {
		run.server.stop();
	}

	/** The device's contacts: rows of id, name, number (null: no number). */
	public static class DeviceContacts extends ContentProvider {
		/**
		 * Static, so the rows outlive a test; the share test clears them before the desktop opens.
		 */
		static final List<String[]> rows = new ArrayList<String[]>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Phone-number queries use the Phone content URI and get one data1 column; every other
			// query gets id, name and a has-phone flag.
			boolean phones = uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString());
			MatrixCursor cursor = new MatrixCursor(phones ? new String[] { "data1" } : new String[] {
					ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER });
			for (String[] row : rows) {
				if (!phones) {
					// The has-phone flag is 0 for a row with a null number and 1 otherwise.
					cursor.addRow(new Object[] { row[0], row[1], row[2] == null ? 0 : 1 });
				} else if (selection.endsWith("= " + row[0])) {
					cursor.addRow(new Object[] { row[2] });
				}
			}
			return cursor;
		}

		/**
		 * The remaining overrides are the least ContentProvider needs: writes change nothing.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private static Intent started() {
		// Removes and returns the oldest intent not yet read, or null when no activity was
		// started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void dialogButton(int id) {
		// Unlike the helper in CallWaterTest this does not idle the looper, so assertions run
		// straight after the click.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	/** The device draws the frames of the drawer's slide (Robolectric draws none): the scroll ends. */
	private static void frames(SlidingMenuView layout) {
		// Moves the main looper's clock on by one second and then calls computeScroll once by
		// hand, so the slide reaches its end before the next step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		layout.computeScroll();
	}

	private static void touch(View view, int action, float x, long time) {
		// The down time is 0 and y stays at 100; only x and the event time vary.
		view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, 100, 0));
	}

	/** A finger's tap on the place where target is drawn inside layout. */
	private static void tap(View layout, View target) {
		int[] from = new int[2], to = new int[2];
		layout.getLocationInWindow(from);
		target.getLocationInWindow(to);
		// Window positions of both views give the target's offset inside layout, plus half its
		// size for its centre: layout at x 0 and a target at x 40 and 200 wide give x = 140.
		float x = to[0] - from[0] + target.getWidth() / 2, y = to[1] - from[1] + target.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void drawerEntriesSwapPagesAndBackKeyAsksBeforeExit() throws Exception {
		final DesktopActivity desktop = run.toDesktop(true);
		// entries and pages are parallel: clicking entry i must put page i in desktopLayout as
		// child 1 and give the entry the selected colour.
		int[] entries = { R.id.orderrecoder_desktop, R.id.anifake_desktop, R.id.myfriend_desktop, R.id.about_desktop, R.id.first_desktop };
		View[] pages = { desktop.ordersPanel.getView(), desktop.antiFakePanel.getView(), desktop.sharePanel.getView(),
				desktop.aboutPanel.getView(), desktop.homePanel.getRootView() };
		for (int i = 0; i < entries.length; i++) {
			desktop.findViewById(entries[i]).performClick();
			assertSame(pages[i], desktop.desktopLayout.getChildAt(1));
			assertEquals(desktop.getResources().getColor(R.color.desktop_left_button_select),
					((ColorDrawable) desktop.findViewById(entries[i]).getBackground()).getColor());
		}
		assertEquals(AppRun.PHONE, ((TextView) desktop.findViewById(R.id.desktop_top_name)).getText().toString());
		desktop.findViewById(R.id.desktop_top_layout).performClick();
		assertEquals(SelfMessagePageActivity.class.getName(), started().getComponent().getClassName());
		// The slide from the last entry is run to its end before water_left_button opens the
		// drawer.
		frames(desktop.desktopLayout);
		desktop.findViewById(R.id.water_left_button).performClick();
		assertEquals(1, desktop.desktopLayout.getDrawerState());
		desktop.findViewById(R.id.first_desktop).performClick();
		assertEquals(0, desktop.desktopLayout.getDrawerState());
		frames(desktop.desktopLayout);
		// a swipe from the left edge to the right half
		long t = SystemClock.uptimeMillis();
		touch(desktop.desktopLayout, MotionEvent.ACTION_DOWN, 5, t);
		for (int x = 40; x <= 280; x += 40) {
			touch(desktop.desktopLayout, MotionEvent.ACTION_MOVE, x, t += 10);
		}
		touch(desktop.desktopLayout, MotionEvent.ACTION_UP, 280, t + 10);
		assertEquals(1, desktop.desktopLayout.getDrawerState());
		desktop.findViewById(R.id.first_desktop).performClick();
		frames(desktop.desktopLayout);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With the drawer closed, the first back key opens it (state 1), and only the second asks
		// to quit.
		desktop.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, desktop.desktopLayout.getDrawerState());
		desktop.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("确定退出应用?", dialogText());
		// public_dialog_button_cancel is the accepting button, and the desktop finishes.
		dialogButton(R.id.public_dialog_button_cancel);
		assertTrue(desktop.isFinishing());
	}

	@Test
	public void loggedOutUserIsAskedToLogIn() throws Exception {
		DesktopActivity desktop = run.toDesktop(false);
		// The records entry only shows a dialog and leaves the home page in place; the dialog
		// button then starts the login screen.
		desktop.findViewById(R.id.orderrecoder_desktop).performClick();
		assertEquals("您当前还未登录，不能进行查看订单操作", dialogText());
		assertSame(desktop.homePanel.getRootView(), desktop.desktopLayout.getChildAt(1));
		dialogButton(R.id.public_dialog_button_cancel);
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		// buy_button goes straight to login, while call_button shows a dialog first.
		desktop.findViewById(R.id.buy_button).performClick();
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		desktop.findViewById(R.id.call_button).performClick();
		assertEquals("您当前还未登录，不能进行登录操作", dialogText());
		dialogButton(R.id.public_dialog_button_cancel);
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		desktop.findViewById(R.id.desktop_top_layout).performClick();
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void drawerAdOpensAdPage() throws Exception {
		final DesktopActivity desktop = run.toDesktop(false);
		// The ad URL arrives from the server later, so the test waits for it before clicking
		// add_image.
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return desktop.app.getAdUrl() != null;
			}
		});
		desktop.findViewById(R.id.add_image).performClick();
		AddActivity ad = AppRun.nextScreen();
		assertEquals("示例活动", AppRun.title(ad));
		assertEquals("http://ad.example/spring", shadowOf((WebView) ad.findViewById(R.id.webview_id)).getLastLoadedUrl());
	}

	@Test
	public void homePageOffersUpgradeCountsCheckedBucketsAndLeadsOn() throws Exception {
		// The server reports a newer version before the desktop opens, so the home page's check
		// shows the upgrade dialog, and accepting it starts ACTION_VIEW on the download URL.
		run.server.setLatestVersion("1.7.0");
		DesktopActivity desktop = run.toDesktop(true);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return dialogText().equals("发现新版本，是否升级！");
			}
		});
		dialogButton(R.id.public_dialog_button_cancel);
		Intent upgrade = started();
		assertEquals(Intent.ACTION_VIEW, upgrade.getAction());
		assertEquals("http://download.example/shop-1.7.0.apk", upgrade.getDataString());
		int[] buttons = { R.id.water_right_button, R.id.saoyisao_id, R.id.buy_button, R.id.call_button };
		Class<?>[] screens = { PushActivity.class, MipcaActivityCapture.class, BuyWaterListActivity.class, SelectOrderActivity.class };
		// Each button must start the screen at the same index; started() takes the intents in
		// order.
		for (int i = 0; i < buttons.length; i++) {
			desktop.homePanel.getRootView().findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), started().getComponent().getClassName());
		}
		desktop.findViewById(R.id.anifk_ll).performClick();
		Activity query = AppRun.nextScreen();
		// Focus is placed on first_input before the five inputs are filled.
		shadowOf(query).setCurrentFocus(query.findViewById(R.id.first_input));
		int[] inputs = { R.id.first_input, R.id.two_input, R.id.three_input, R.id.four_input, R.id.fifth_input };
		for (int i = 0; i < 5; i++) {
			((EditText) query.findViewById(inputs[i])).setText("11112222333344445555".substring(4 * i, 4 * i + 4));
		}
		query.findViewById(R.id.query_resule).performClick();
		AppRun.nextScreen();
		// A second desktop shows the checked-bucket count, which now includes the query above.
		final DesktopActivity again = run.toDesktop(true);
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return again.homePanel.headerView.getText().toString().equals("已有1桶水通过挑水检验");
			}
		});
	}

	@Test
	public void antiFakeGuidePageShowsGuideAndGoesBack() throws Exception {
		DesktopActivity desktop = run.toDesktop(false);
		desktop.findViewById(R.id.anifake_desktop).performClick();
		// The slide is run to its end before the anti-fake page is read.
		frames(desktop.desktopLayout);
		View page = desktop.desktopLayout.getChildAt(1);
		assertEquals("防伪攻略", ((TextView) page.findViewById(R.id.middle_title)).getText().toString());
		assertEquals("http://app.example/html/zhidao", shadowOf((WebView) page.findViewById(R.id.webview_id)).getLastLoadedUrl());
		page.findViewById(R.id.water_left_button).performClick();
		assertEquals(1, desktop.desktopLayout.getDrawerState());
		frames(desktop.desktopLayout);
		// The tap goes through desktopLayout's touch handling while the drawer is open, rather
		// than through performClick.
		tap(desktop.desktopLayout, desktop.findViewById(R.id.myfriend_desktop));
		assertSame(desktop.sharePanel.getView(), desktop.desktopLayout.getChildAt(1));
	}

	@Test
	public void friendsInviteContactsBySmsAndShareToWeChat() throws Exception {
		// With no rows, the share page shows the empty-contacts toast.
		DeviceContacts.rows.clear();
		final DesktopActivity desktop = run.toDesktop(false);
		desktop.findViewById(R.id.myfriend_desktop).performClick();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return "联系人信息为空".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Of the three contacts the second has no number, so the list holds two rows, and item 1
		// is the third contact.
		DeviceContacts.rows.add(new String[] { "1", "张三", "13900000001" });
		DeviceContacts.rows.add(new String[] { "2", "李四", null });
		DeviceContacts.rows.add(new String[] { "3", "王五", "13900000003" });
		final ListView list = (ListView) desktop.findViewById(R.id.listview_contacts_records);
		desktop.findViewById(R.id.contact_source_share).performClick();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(1);
		Intent sms = started();
		assertEquals("smsto:13900000003", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("http://download.example/dl"));
		// platform_source_share switches to the platform buttons.
		desktop.findViewById(R.id.platform_source_share).performClick();
		// lastReq is cleared so that the assertion reads the request sent by this click.
		IWXAPI.lastReq = null;
		desktop.findViewById(R.id.btn_platform_share).performClick();
		assertEquals(SendMessageToWX.Req.WXSceneSession, ((SendMessageToWX.Req) IWXAPI.lastReq).scene);
		desktop.findViewById(R.id.btn_platform_sharepy).performClick();
		SendMessageToWX.Req moments = (SendMessageToWX.Req) IWXAPI.lastReq;
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
		assertEquals("http://download.example/dl", moments.message.mediaObject.webpageUrl);
	}

	@Test
	public void aboutChecksUpdatesShowsWelcomeSendsFeedbackAndCalls() throws Exception {
		DesktopActivity desktop = run.toDesktop(false);
		desktop.findViewById(R.id.about_desktop).performClick();
		// With the default version the check answers that no upgrade is needed, and the OK button
		// closes it.
		desktop.findViewById(R.id.check_upgrade).performClick();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return dialogText().equals("已是最新版本，无须升级！");
			}
		});
		dialogButton(R.id.public_dialog_button_ok);
		// After the server reports 1.7.0, accepting the dialog starts the download intent.
		run.server.setLatestVersion("1.7.0");
		desktop.findViewById(R.id.check_upgrade).performClick();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return dialogText().equals("发现新版本，是否升级！");
			}
		});
		dialogButton(R.id.public_dialog_button_cancel);
		assertEquals("http://download.example/shop-1.7.0.apk", started().getDataString());
		desktop.findViewById(R.id.welcome_page_item).performClick();
		assertTrue(AppRun.nextScreen() instanceof WelcomePageActivity);
		desktop.findViewById(R.id.kefu_tel_number_item).performClick();
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4001234567", call.getDataString());
		desktop.findViewById(R.id.feedback_problem_item).performClick();
		final FeedbackProblemPageActivity feedback = AppRun.nextScreen();
		shadowOf(feedback).setCurrentFocus(feedback.findViewById(R.id.feedback_content));
		// Empty feedback is refused with a toast; with text the screen finishes after the server
		// answers.
		feedback.findViewById(R.id.water_right_button).performClick();
		assertEquals("反馈内容不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.feedback_content)).setText("送水很快");
		feedback.findViewById(R.id.water_right_button).performClick();
		AppRun.await(new Callable<Boolean>() {
			public Boolean call() {
				return feedback.isFinishing();
			}
		});
		assertEquals("内容反馈成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openedPushNotificationShowsItsPage() throws Exception {
		run.toDesktop(false);
		// The extra's url holds a title and a link split by "|"; with an empty link nothing is
		// started, and with a link WaterPushActivity opens with that title and URL.
		notificationOpened("{\"url\":\"夏季优惠|\"}");
		assertNull(started());
		notificationOpened("{\"url\":\"夏季优惠|http://push.example/summer\"}");
		WaterPushActivity page = AppRun.nextScreen();
		assertEquals("夏季优惠", AppRun.title(page));
		assertEquals("http://push.example/summer", shadowOf((WebView) page.findViewById(R.id.webview_id)).getLastLoadedUrl());
	}

	/** JPush's broadcast, handed by the system to the receivers that the manifest declares for it. */
	private static void notificationOpened(String extra) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extra);
		// queryBroadcastReceivers lists the manifest's receivers for this action; each is built by
		// reflection, so it needs a public no-argument constructor, and its onReceive is called at
		// once with the application.
		for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(push, 0)) {
			((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, push);
		}
	}
}
