package com.talvovan.carrywatermall;

import android.app.Application;
import android.widget.ImageView;

import com.talvovan.carrywatermall.ui.DesktopPanel;

import cn.jpush.android.api.JPushInterface;

public class BaseApplication extends Application {
	private static BaseApplication instance;
	public boolean debugEnabled = false;
	private boolean pageLoading;
	private DesktopPanel uiState;
	private float density;
	private boolean loggedIn;
	private ImageView logoView;
	private String userName;
	private String sessionToken;

	@Override
	public void onCreate() {
		super.onCreate();

		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		instance = this;
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	public final boolean getPageLoading() {
		return pageLoading;
	}

	public final void setPageLoading(boolean pageLoading) {
		this.pageLoading = pageLoading;
	}

	public final DesktopPanel getUiState() {
		return uiState;
	}

	public final void setUiState(DesktopPanel uiState) {
		this.uiState = uiState;
	}

	public final boolean getDebugEnabled() {
		return debugEnabled;
	}

	public final void setDebugEnabled(boolean debugEnabled) {
		this.debugEnabled = debugEnabled;
	}

	public final float getDensity() {
		return density;
	}

	public final void setDensity(float density) {
		this.density = density;
	}

	public final boolean getLoggedIn() {
		return loggedIn;
	}

	public final void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public final ImageView getLogoView() {
		return logoView;
	}

	public final void setLogoView(ImageView logoView) {
		this.logoView = logoView;
	}

	public final String getSessionToken() {
		return sessionToken;
	}

	public final void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}
}
