/*
 * Supplies the setup every screen inherits: a window with no title, a loading dialog, the shared
 * image loader, the application object, the logininformation preferences and slide transitions.
 * Each instance joins the static activityStack in onCreate and leaves it in onDestroy, so
 * finishAll can close every open screen at once. onResume warns when no network is connected.
 * onStart lays a full-screen guide image over the page while the preference flag "guid" is false,
 * but only if a subclass called showFirstGuide with a nonzero resource before onStart runs.
 */
package com.talvovan.carrywatermall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.talvovan.carrywatermall.common.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class BaseActivity extends Activity {
	public ImageLoader imageLoader;
	public LoadingDialog loadingDialog;
	public SharedPreferences preferences;
	public BaseApplication app;

	/**
	 * Drawable id of the first guide overlay; the default 0 means onStart adds no overlay.
	 */
	private int guideImageRes = 0;

	/**
	 * Shared by all screens; the add in onCreate and the remove in onDestroy keep only live
	 * instances in it.
	 */
	public static List<Activity> activityStack = new LinkedList<Activity>();

	/** The mobile numbers that the account screens accept. */
	static final Pattern PHONE_PATTERN = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before content is set, and subclasses call
		// setContentView after super.onCreate, so this has to happen here first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog = new LoadingDialog(this, R.style.mydialog);

		imageLoader = ImageLoader.getInstance();
		// The ImageLoader is a process-wide singleton, so only the first screen created gives it
		// the default configuration and later screens reuse it.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration
					.createDefault(getApplicationContext()));
		}

		app = (BaseApplication) getApplication();

		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		// Pairs with the removal in onDestroy; a subclass that skips super.onCreate would be
		// missed by finishAll.
		activityStack.add(this);
		// onStart reads the guide flag from this file, and subclasses can reach it through the
		// public field.
		preferences = getSharedPreferences("logininformation",
				Context.MODE_PRIVATE);
	}

	@Override
	protected void onDestroy() {
		activityStack.remove(this);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		View decorView = getWindow().getDecorView();
		// Only layouts containing page_content_view can get a guide; for any other layout
		// findViewById returns null and nothing is added.
		View view = decorView.findViewById(R.id.page_content_view);
		if (null != view) {
			boolean guidRead = preferences.getBoolean("guid", false);
			if (!guidRead) {
				// The overlay goes into the content view's grandparent, and only when that is a
				// FrameLayout, so the image can stack over the page.
				ViewParent parentView = view.getParent().getParent();
				if (parentView instanceof FrameLayout) {
					FrameLayout frameLayout = (FrameLayout) parentView;
					// Overlay the first guide image when one has been set
					if (guideImageRes != 0) {
						ImageView imageView = new ImageView(this);
						imageView.setLayoutParams(new FrameLayout.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT));
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						imageView.setImageResource(guideImageRes);
						imageView.setOnClickListener(new RemoveViewClickListener(
								this, frameLayout, imageView));
						// Added as the last child, so it draws above every sibling in the frame.
						frameLayout.addView(imageView);
					}
				}

			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// The reverse of the push_left pair used on entry, so leaving slides the other way.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onResume() {
		super.onResume();

		final Context context = getApplicationContext();
		ConnectivityManager mgrConn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Stays false when the manager or its array is null, or when no network reports CONNECTED;
		// any single connected network ends the loop early.
		boolean isOpenNetwork = false;
		if (mgrConn != null) {
			NetworkInfo[] infos = mgrConn.getAllNetworkInfo();
			if (infos != null) {
				for (int i = 0; i < infos.length; i++) {
					if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
						isOpenNetwork = true;
						break;
					}
				}
			}
		}

		// Runs on every resume, so the toast and dialog come back each time the screen returns
		// while offline.
		if (isOpenNetwork == false) {
			Toast.makeText(this, "未检测可用网络", Toast.LENGTH_SHORT).show();
			new AlertDialog.Builder(this).setTitle("提示").setMessage("未检测到网络")
					.setPositiveButton("设置网络", new OpenWirelessSettingsListener(this))
					.setNegativeButton("取消", new NetworkCancelListener(this))
					.create().show();
		}
	}

	/**
	 * finish only schedules destruction, so onDestroy's removals do not run during this loop; the
	 * list is cleared at once and those later removals find nothing.
	 */
	public static void finishAll() {
		for (Activity activity : activityStack) {
			activity.finish();
		}
		activityStack.clear();
	}

	/**
	 * Adds the second guide image over the given frame the same way onStart adds the first, with
	 * GuideDismissListener taking the tap.
	 */
	public final void showSecondGuide(FrameLayout frameLayout) {
		ImageView imageView = new ImageView(this);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(R.drawable.guid_image_two);
		imageView.setOnClickListener(new GuideDismissListener(this,
				frameLayout, imageView));
		frameLayout.addView(imageView);
	}

	/**
	 * Only stores the id; it has an effect only when called before onStart, for example in the
	 * subclass's onCreate.
	 */
	public final void showFirstGuide(int resId) {
		guideImageRes = resId;
	}
}
