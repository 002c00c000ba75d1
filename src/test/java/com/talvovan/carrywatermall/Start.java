package com.talvovan.carrywatermall;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The program's start (README): the backend stand-in, then SplashActivity under Robolectric, printing each screen
 * that comes to the front. With -Dphone and -Dpassword those are the saved credentials.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRun.DeviceGeocoder.class)
public class Start {
	@Test
	public void start() throws Exception {
		AppRun run = new AppRun();
		System.out.println("backend stand-in at " + run.server.url());
		// Only -Dphone decides; without -Dpassword, null is passed as the password.
		if (System.getProperty("phone") != null) {
			RuntimeEnvironment.getApplication().getSharedPreferences("logininformation", Context.MODE_PRIVATE).edit()
					.putString("mobile", System.getProperty("phone"))
					.putString("password", System.getProperty("password")).commit();
		}
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Follows screens until none starts within 5 s, so a screen that opens nothing ends the
		// run.
		while (screen != null) {
			System.out.println("screen: " + screen.getClass().getSimpleName() + " " + AppRun.title(screen));
			screen = AppRun.nextScreen(5000);
		}
		run.server.stop();
	}
}
