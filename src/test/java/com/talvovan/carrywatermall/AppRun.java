package com.talvovan.carrywatermall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.talvovan.carrywatermall.common.ApiConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

/** The host's part of a run: the backend stand-in, permissions, the device's place, and screens brought to the front. */
public final class AppRun {
	/**
	 * Set below as the network provider's last known location. The geocoder shadow names the same
	 * place for any point.
	 */
	public static final double LATITUDE = 31.2304, LONGITUDE = 121.4737;
	/** The stand-in's seeded account. */
	public static final String PHONE = "13800000000", PASSWORD = "123456";
	public final ShopServer server;

	public AppRun() throws Exception {
		// each run starts as a fresh process would: the app's singletons are static and outlive a test
		for (Class<?> type : new Class<?>[] { com.talvovan.carrywatermall.model.AppConfig.class,
				com.talvovan.carrywatermall.model.DeliveryInfo.class, com.talvovan.carrywatermall.model.OrderInfo.class,
				com.talvovan.carrywatermall.model.UserProfile.class, com.talvovan.carrywatermall.common.LocationHelper.class }) {
			// Every listed class must have a static field named instance, or construction fails
			// with NoSuchFieldException.
			java.lang.reflect.Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// Screens left from an earlier test would otherwise still count as open.
		BaseActivity.activityStack.clear();
		server = ShopServer.start();
		// Points the app's requests at this test's server; this has to happen before any screen
		// starts.
		ApiConfig.baseUrl = server.url();
		Application app = RuntimeEnvironment.getApplication();
		// Granted before any screen starts, so the app's permission checks pass.
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
				"android.permission.ACCESS_COARSE_LOCATION", "android.permission.CAMERA",
				"android.permission.READ_CONTACTS", "android.permission.CALL_PHONE");
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(LATITUDE);
		location.setLongitude(LONGITUDE);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(LocationManager.class))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
	}

	/** From the program's start to the desktop: a later run (welcome pages seen), logged in with the saved account or not. */
	public com.talvovan.carrywatermall.ui.DesktopActivity toDesktop(boolean loggedIn) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// welcome/type set to true marks the welcome pages as seen, so the splash goes straight on
		// to the desktop.
		app.getSharedPreferences("welcome", Context.MODE_PRIVATE).edit().putBoolean("type", true).commit();
		// With loggedIn false nothing is written, so credentials a test saved beforehand stay in
		// place.
		if (loggedIn) {
			app.getSharedPreferences("logininformation", Context.MODE_PRIVATE).edit().putString("mobile", PHONE)
					.putString("password", PASSWORD).commit();
		}
		Robolectric.buildActivity(SplashActivity.class).setup();
		return nextScreen();
	}

	/** The device's geocoder answers every point with the stand-in's city, as a device in that city would. */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return place("示例市", "示例区", "示例路1号");
		}
	}

	/** The geocoder's one address: a city, a district of it and a street there. */
	public static List<Address> place(String city, String district, String street) {
		// The city is both the admin area and the locality, so either field yields it.
		Address address = new Address(Locale.CHINA);
		address.setAdminArea(city);
		address.setLocality(city);
		address.setSubLocality(district);
		address.setAddressLine(0, city + district + street);
		return Collections.singletonList(address);
	}

	/** Runs the main looper until the condition holds (the HTTP answers arrive on it); false after the time. */
	public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
		// Checks at least once even with millis 0, and once more after the deadline has passed.
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// 20 ms between polls leaves the background threads time to post their answers.
			Thread.sleep(20);
		}
	}

	public static void await(Callable<Boolean> condition) throws Exception {
		if (!waitFor(condition, 15000)) {
			throw new AssertionError("timed out");
		}
	}

	/** Waits for the app to start its next screen and brings it to the front; null when none comes. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T nextScreen(long millis) throws Exception {
		final Intent[] started = new Intent[1];
		// getNextStartedActivity() removes the intent it returns, so each started screen is built
		// only once.
		if (!waitFor(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return started[0] != null;
			}
		}, millis)) {
			return null;
		}
		// Needs an explicit component; an intent with only an action fails here with a
		// NullPointerException.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
		// setup() runs create, start, resume and makes the screen visible, which brings it to the
		// front.
		return (T) Robolectric.buildActivity(type, started[0]).setup().get();
	}

	public static <T extends Activity> T nextScreen() throws Exception {
		T screen = nextScreen(15000);
		if (screen == null) {
			throw new AssertionError("no screen came to the front");
		}
		return screen;
	}

	public static String text(Activity screen, int id) {
		return String.valueOf(((TextView) screen.findViewById(id)).getText());
	}

	/** The text of the app's message dialog while it shows, else "". */
	public static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Gives an empty string when no dialog was shown or it has closed.
		return dialog != null && dialog.isShowing() ? String.valueOf(((TextView) dialog.findViewById(R.id.public_vew)).getText()) : "";
	}

	public static String title(Activity activity) {
		TextView title = (TextView) activity.findViewById(R.id.middle_title);
		// Screens without the middle_title view give an empty string instead of failing.
		return title == null ? "" : String.valueOf(title.getText());
	}
}
