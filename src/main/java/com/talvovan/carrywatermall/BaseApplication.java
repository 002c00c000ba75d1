/*
 * Holds process-wide state shared between screens: flags for login, location and changed orders,
 * the screen width, the desktop panel, and the current advert's image, title and URL, each reached
 * through a plain getter and setter. onCreate starts the push library and stores the instance in a
 * static field, so getInstance returns null until the application object has been created.
 */
package com.talvovan.carrywatermall;

import android.app.Application;
import android.widget.ImageView;

import com.talvovan.carrywatermall.ui.DesktopPanel;

import cn.jpush.android.api.JPushInterface;

public class BaseApplication extends Application {
	/**
	 * Assigned once, in onCreate.
	 */
	private static BaseApplication instance;
	/**
	 * Public and also behind getLocationFound/setLocationFound, so it can be changed either way.
	 */
	public boolean locationFound = false;
	private boolean ordersChanged;
	private DesktopPanel desktopPanel;
	private float screenWidth;
	private boolean loggedIn;
	private ImageView adImageView;
	private String adTitle;
	private String adUrl;

	@Override
	public void onCreate() {
		super.onCreate();

		// Debug mode is set before init so that it applies from the start.
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		instance = this;
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	public final boolean getOrdersChanged() {
		return ordersChanged;
	}

	public final void setOrdersChanged(boolean ordersChanged) {
		this.ordersChanged = ordersChanged;
	}

	public final DesktopPanel getDesktopPanel() {
		return desktopPanel;
	}

	public final void setDesktopPanel(DesktopPanel desktopPanel) {
		this.desktopPanel = desktopPanel;
	}

	public final boolean getLocationFound() {
		return locationFound;
	}

	public final void setLocationFound(boolean locationFound) {
		this.locationFound = locationFound;
	}

	public final float getScreenWidth() {
		return screenWidth;
	}

	public final void setScreenWidth(float screenWidth) {
		this.screenWidth = screenWidth;
	}

	public final boolean getLoggedIn() {
		return loggedIn;
	}

	public final void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public final ImageView getAdImageView() {
		return adImageView;
	}

	public final void setAdImageView(ImageView adImageView) {
		this.adImageView = adImageView;
	}

	public final String getAdUrl() {
		return adUrl;
	}

	public final void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public final String getAdTitle() {
		return adTitle;
	}

	public final void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}
}
