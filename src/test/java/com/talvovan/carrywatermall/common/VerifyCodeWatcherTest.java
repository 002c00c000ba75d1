package com.talvovan.carrywatermall.common;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VerifyCodeWatcherTest {
	@Test
	public void fourDigitsMoveFocusOn() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		EditText first = new EditText(activity);
		EditText second = new EditText(activity);
		root.addView(first);
		root.addView(second);
		activity.setContentView(root);
		first.addTextChangedListener(new VerifyCodeWatcher(second, false, activity));
		first.setText("123");
		first.append("4");
		assertTrue(second.hasFocus());
	}
}
