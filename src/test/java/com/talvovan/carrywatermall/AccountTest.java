/*
 * Drives the account screens end to end under Robolectric, against the server that AppRun starts.
 * It covers the first run and welcome pages, login at start and from the drawer header, local and
 * server refusals, and registration and password reset with SMS codes and their resend countdown.
 * It also covers logout, the offline prompt and the home page guide. JUnit builds a new instance
 * for each test, so every test gets a fresh AppRun, and the server is stopped after each one.
 * Screens are reached through AppRun.nextScreen, and asynchronous answers are awaited by idling
 * the main looper until a toast or value appears.
 */
package com.talvovan.carrywatermall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.talvovan.carrywatermall.AppRun.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvovan.carrywatermall.about.WelcomePageActivity;
import com.talvovan.carrywatermall.common.Util;
import com.talvovan.carrywatermall.model.AppConfig;
import com.talvovan.carrywatermall.ui.DesktopActivity;
import com.talvovan.carrywatermall.ui.SelfMessagePageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRun.DeviceGeocoder.class)
public class AccountTest {
	private final AppRun run = new AppRun();

	/**
	 * Declared to throw because AppRun's constructor can.
	 */
	public AccountTest() throws Exception {
	}

	@After
	public void stop() {
		run.server.stop();
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	private static void awaitToast(final String toast) throws Exception {
		// Checks the latest toast while idling the main looper, for up to the 15 seconds that
		// AppRun.await allows.
		AppRun.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void later(int seconds) {
		// Advances the main looper's clock and runs each delayed task that falls due; later(0)
		// runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static SharedPreferences saved() {
		// The app's login preferences, where the tests seed and read mobile, password, session and
		// the guide flag.
		return RuntimeEnvironment.getApplication().getSharedPreferences("logininformation", Context.MODE_PRIVATE);
	}

	private static int resId(android.graphics.drawable.Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	private static LoginActivity loginFromDrawer(DesktopActivity desktop) throws Exception {
		click(desktop, R.id.desktop_top_layout);
		return AppRun.nextScreen();
	}

	private static void logIn(LoginActivity screen, String phone, String password) {
		type(screen, R.id.phone_number, phone);
		type(screen, R.id.login_password, password);
		click(screen, R.id.login_button);
	}

	private static void assertHeader(DesktopActivity desktop, String name, String points) {
		assertEquals(name, text(desktop, R.id.desktop_top_name));
		assertEquals(points, text(desktop, R.id.desktop_top_name_jifen));
	}

	@Test
	public void firstRunShowsWelcomePagesThenDesktop() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		WelcomePageActivity welcome = AppRun.nextScreen();
		// The default city comes from the DeviceGeocoder shadow named in @Config.
		AppRun.await(() -> "示例市".equals(AppConfig.getInstance().getDefaultCity()));
		ViewGroup dots = (ViewGroup) welcome.findViewById(R.id.viewGroup);
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);
		// On pages 1 and 2, the current page's dot takes dangqian and the one before it returns to
		// moren.
		for (int page = 1; page < 3; page++) {
			pager.setCurrentItem(page);
			later(0);
			assertEquals(R.drawable.dangqian, resId(dots.getChildAt(page).getBackground()));
			assertEquals(R.drawable.moren, resId(dots.getChildAt(page - 1).getBackground()));
		}
		click(welcome, R.id.view_pager_submit);
		assertTrue(AppRun.nextScreen() instanceof DesktopActivity);
		// A second start in the same test skips the welcome pages, because the preference written
		// on the first start persists.
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertTrue(AppRun.nextScreen() instanceof DesktopActivity);
	}

	@Test
	public void savedCredentialsLogInAtStart() throws Exception {
		DesktopActivity desktop = run.toDesktop(true);
		assertHeader(desktop, AppRun.PHONE, "0水卫士积分");
		// A non-empty session shows that the server accepted the saved account.
		assertFalse(saved().getString("session", "").isEmpty());
	}

	@Test
	public void loginFromDrawerHeader() throws Exception {
		DesktopActivity desktop = run.toDesktop(false);
		assertEquals("点击登录", text(desktop, R.id.desktop_top_name));
		click(desktop, R.id.desktop_top_layout);
		// Built by hand rather than with nextScreen, to keep the controller so the screen can be
		// destroyed below.
		ActivityController<LoginActivity> opened = Robolectric.buildActivity(LoginActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		LoginActivity login = opened.get();
		logIn(login, AppRun.PHONE, AppRun.PASSWORD);
		awaitToast("登录成功!");
		assertTrue(login.isFinishing());
		// closed, the screen leaves the app's list of open screens
		opened.destroy();
		assertFalse(BaseActivity.activityStack.contains(login));
		assertEquals(AppRun.PHONE, saved().getString("mobile", ""));
		assertEquals(AppRun.PASSWORD, saved().getString("password", ""));
		assertFalse(saved().getString("session", "").isEmpty());
		assertHeader(desktop, AppRun.PHONE, "0水卫士积分");
	}

	@Test
	public void accountChecksAndRefusals() throws Exception {
		// Saved credentials with a wrong password, so the start does not log in.
		saved().edit().putString("mobile", AppRun.PHONE).putString("password", "654321").commit();
		DesktopActivity desktop = run.toDesktop(false);
		assertEquals("点击登录", text(desktop, R.id.desktop_top_name));
		LoginActivity login = loginFromDrawer(desktop);
		// These two refusals are read without waiting, so they must be shown synchronously on the
		// click.
		logIn(login, "12800000000", AppRun.PASSWORD);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		logIn(login, AppRun.PHONE, "12345");
		assertEquals("您输入的密码长度不对", ShadowToast.getTextOfLatestToast());
		logIn(login, AppRun.PHONE, "654321");
		// The server refuses the wrong password and the login screen stays open.
		awaitToast("帐号或密码错误!");
		assertFalse(login.isFinishing());

		// The register and forgot-password screens are both opened from the same login screen,
		// which stays usable while they show.
		click(login, R.id.water_right_button);
		RegisterFirstActivity register = AppRun.nextScreen();
		type(register, R.id.phone_number, AppRun.PHONE);
		click(register, R.id.water_right_button);
		awaitToast("该手机号码已被注册!");

		click(login, R.id.forget_password);
		ForgetPassFirstActivity forget = AppRun.nextScreen();
		type(forget, R.id.phone_number, "13900000002");
		click(forget, R.id.water_right_button);
		awaitToast("该手机号码尚未注册!");
	}

	@Test
	public void registerThenLoggedIn() throws Exception {
		final String phone = "17000000001";
		DesktopActivity desktop = run.toDesktop(false);
		click(loginFromDrawer(desktop), R.id.water_right_button);
		RegisterFirstActivity first = AppRun.nextScreen();
		type(first, R.id.phone_number, phone);
		click(first, R.id.water_right_button);
		final RegisterSecondActivity second = AppRun.nextScreen();
		assertEquals(phone, text(second, R.id.phone_number));
		awaitToast("验证码下发成功");
		// The code the server issued for this phone, kept so a resent code can be told apart from
		// it.
		final String sent = run.server.lastSmsCode(phone);
		later(1);
		// After 1 s the 60-second countdown reads 59 and the button is disabled; 60 s later it
		// offers a resend.
		assertEquals("59秒后", text(second, R.id.send_sms));
		assertFalse(second.findViewById(R.id.send_sms).isEnabled());
		later(60);
		assertEquals("重新获取", text(second, R.id.send_sms));
		click(second, R.id.send_sms);
		AppRun.await(() -> !sent.equals(run.server.lastSmsCode(phone)));

		click(second, R.id.user_register_agereement);
		assertEquals("用户协议", AppRun.title(AppRun.nextScreen()));

		// A seven-digit code the server never issued is refused before the real one is entered.
		type(second, R.id.verfiy_number, "1234567");
		type(second, R.id.login_password, "abcdef");
		click(second, R.id.register_button);
		awaitToast("验证码错误!");
		type(second, R.id.verfiy_number, run.server.lastSmsCode(phone));
		click(second, R.id.register_button);
		// Registering opens the login screen, which then logs in with the new account without
		// further input.
		assertTrue(AppRun.nextScreen() instanceof LoginActivity);
		awaitToast("登录成功!");
		assertHeader(desktop, phone, "0水卫士积分");
		// logged out, the login screen waits for the user
		click(desktop, R.id.desktop_top_layout);
		// While logged in, the header opens another screen; its right button raises the dialog
		// whose cancel button logs out.
		click(AppRun.nextScreen(), R.id.water_right_button);
		ShadowDialog.getLatestDialog().findViewById(R.id.public_dialog_button_cancel).performClick();
		awaitToast("注销成功!");
		// Clearing toasts means any later toast would show that the login screen acted on its own.
		ShadowToast.reset();
		loginFromDrawer(desktop);
		// Waits a full second and expects no toast at all.
		assertFalse(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 1000));
	}

	@Test
	public void forgotPasswordThenLogInWithNewOne() throws Exception {
		DesktopActivity desktop = run.toDesktop(false);
		click(loginFromDrawer(desktop), R.id.forget_password);
		ForgetPassFirstActivity first = AppRun.nextScreen();
		type(first, R.id.phone_number, AppRun.PHONE);
		click(first, R.id.water_right_button);
		ForgetPassSecondActivity second = AppRun.nextScreen();
		// The code is requested as the second screen opens, so the test waits for the server to
		// record it.
		AppRun.await(() -> run.server.lastSmsCode(AppRun.PHONE) != null);
		final String sent = run.server.lastSmsCode(AppRun.PHONE);
		later(1);
		// The same countdown runs here: 59 after 1 s, and after 60 s more the label is clicked to
		// resend.
		assertEquals("59秒后", text(second, R.id.record_time));
		later(60);
		click(second, R.id.record_time);
		AppRun.await(() -> !sent.equals(run.server.lastSmsCode(AppRun.PHONE)));

		type(second, R.id.verify_code, "1234567");
		type(second, R.id.new_password, "654321");
		click(second, R.id.submit_button);
		awaitToast("验证码错误!");
		type(second, R.id.verify_code, run.server.lastSmsCode(AppRun.PHONE));
		// the new password reaches the shop, and no log
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// System.out is captured while the new password is submitted and used, and restored in
		// finally even when an await times out.
		PrintStream out = System.out;
		System.setOut(new PrintStream(log, true));
		try {
			click(second, R.id.submit_button);
			logIn(AppRun.nextScreen(), AppRun.PHONE, "654321");
			awaitToast("登录成功!");
		} finally {
			System.setOut(out);
		}
		// The captured output must not contain the upper-cased Util.md5 digest of the new
		// password.
		assertFalse(log.toString().contains(Util.md5("654321").toUpperCase()));
		assertHeader(desktop, AppRun.PHONE, "0水卫士积分");
	}

	@Test
	public void myAccountShowsUserAndLogsOut() throws Exception {
		DesktopActivity desktop = run.toDesktop(true);
		click(desktop, R.id.desktop_top_layout);
		final SelfMessagePageActivity self = AppRun.nextScreen();
		// The phone number fills in only after the profile answer arrives, so it is awaited.
		AppRun.await(() -> AppRun.PHONE.equals(text(self, R.id.phone_number)));
		assertEquals("0", text(self, R.id.carry_water_integration_value));
		click(self, R.id.water_right_button);
		ShadowDialog.getLatestDialog().findViewById(R.id.public_dialog_button_cancel).performClick();
		awaitToast("注销成功!");
		assertTrue(self.isFinishing());
		// The "-" default tells an emptied value from a missing key: both fields must be present
		// and empty.
		assertEquals("", saved().getString("mobile", "-"));
		assertEquals("", saved().getString("password", "-"));
		assertEquals("点击登录", text(desktop, R.id.desktop_top_name));
	}

	@Test
	public void noNetworkPrompt() throws Exception {
		// Marks the mobile network as disconnected before the desktop starts.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
						ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		DesktopActivity desktop = run.toDesktop(false);
		assertTrue(ShadowToast.showedToast("未检测可用网络"));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the click posted before the started intent and the dialog state are checked.
		later(0);
		assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(desktop).getNextStartedActivity().getAction());
		assertFalse(prompt.isShowing());
	}

	@Test
	public void firstUseGuideOnHomePage() throws Exception {
		DesktopActivity desktop = run.toDesktop(false);
		// No alert dialog appears on a plain start.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The guide is an image added as the last child of the frame two levels above the page
		// content.
		FrameLayout frame = (FrameLayout) desktop.findViewById(R.id.page_content_view).getParent().getParent();
		int last = frame.getChildCount() - 1;
		View guide = frame.getChildAt(last);
		assertEquals(R.drawable.guid_image_one, resId(((ImageView) guide).getDrawable()));
		guide.performClick();
		guide = frame.getChildAt(last);
		assertEquals(R.drawable.guid_image_two, resId(((ImageView) guide).getDrawable()));
		guide.performClick();
		// After the second image is clicked, the guide is removed and the frame has one child
		// fewer.
		assertEquals(last, frame.getChildCount());
		assertTrue(saved().getBoolean("guid", false));
		// A fresh desktop reads the saved flag and adds no guide.
		frame = (FrameLayout) run.toDesktop(false).findViewById(R.id.page_content_view).getParent().getParent();
		assertEquals(last, frame.getChildCount());
	}
}
