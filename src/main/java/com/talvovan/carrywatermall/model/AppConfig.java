/*
 * A process-wide singleton, created lazily, that holds device details, login state and session,
 * last known coordinates, default city and address, and two public lists. Screens read it for
 * request values: the session or device id as the request value, the app id and version, and the
 * default city. The app id and sign key are fixed return values, not stored settings.
 */
package com.talvovan.carrywatermall.model;

import java.util.ArrayList;

/** The app's shared settings and session state (a singleton). */
public class AppConfig {
	/**
	 * Created on the first getInstance call and kept for the life of the process; nothing in this
	 * class resets it.
	 */
	private static AppConfig instance;

	/**
	 * Public and mutable; callers change these lists directly.
	 */
	public ArrayList<OrderInfo> orders = new ArrayList<OrderInfo>();
	public ArrayList<DeliveryInfo> deliverySites = new ArrayList<DeliveryInfo>();

	private String appVersion;
	private String deviceId;
	private String channel;
	private String model;
	private String osVersion;
	/**
	 * BuyWaterListActivity reads this to choose between the session and the device id as the
	 * request value.
	 */
	private boolean loggedIn;
	private boolean loginAfterRegister;
	private String userSession;
	private String points;
	private String phone;
	/**
	 * Boxed, so both are null until set, and unboxing either one before then throws
	 * NullPointerException.
	 */
	private Double latitude;
	private Double longitude;
	private String defaultCity;
	private String defaultAddress;
	private String street;
	/**
	 * Set to true by AddAddressClickListener before it opens the new-address screen; nothing in
	 * this class clears it.
	 */
	private boolean addressAdded;

	public static AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	public String getAppId() {
		// A fixed value, sent as app_id by the request builders.
		return "1";
	}

	public String getSignKey() {
		// A constant, not a stored setting; it does not change with login or device.
		return "carrywater-sign-key";
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public boolean isLoginAfterRegister() {
		return loginAfterRegister;
	}

	public void setLoginAfterRegister(boolean loginAfterRegister) {
		this.loginAfterRegister = loginAfterRegister;
	}

	public String getUserSession() {
		return userSession;
	}

	public void setUserSession(String userSession) {
		this.userSession = userSession;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public String getDefaultCity() {
		return defaultCity;
	}

	public void setDefaultCity(String defaultCity) {
		this.defaultCity = defaultCity;
	}

	public String getDefaultAddress() {
		return defaultAddress;
	}

	public void setDefaultAddress(String defaultAddress) {
		this.defaultAddress = defaultAddress;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public boolean isAddressAdded() {
		return addressAdded;
	}

	public void setAddressAdded(boolean addressAdded) {
		this.addressAdded = addressAdded;
	}
}
