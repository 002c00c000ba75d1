/*
 * A delivery address bean that also serves as one shared current address. getInstance creates it
 * lazily, setInstance replaces it, and clearInstance drops it so that the next getInstance returns
 * an empty object. Objects made with new are separate from the shared one.
 */
package com.talvovan.carrywatermall.model;

/** A delivery address (a shared current one, plus list rows). */
public class DeliveryInfo {
	/**
	 * The shared current address; changing an object made elsewhere does not change this one
	 * unless it is installed with setInstance.
	 */
	private static DeliveryInfo instance;

	private String siteId;
	private String siteName;
	private String siteRegion;
	private String siteAddress;
	private String siteContact;
	/**
	 * A plain int, so it is 0 until set; its values are not defined here.
	 */
	private int siteStatus;

	public static DeliveryInfo getInstance() {
		if (instance == null) {
			instance = new DeliveryInfo();
		}
		return instance;
	}

	public static void setInstance(DeliveryInfo info) {
		// Passing null has the same effect as clearInstance.
		instance = info;
	}

	public static void clearInstance() {
		// After this, the next getInstance returns a new, empty object.
		instance = null;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getSiteRegion() {
		return siteRegion;
	}

	public void setSiteRegion(String siteRegion) {
		this.siteRegion = siteRegion;
	}

	public String getSiteAddress() {
		return siteAddress;
	}

	public void setSiteAddress(String siteAddress) {
		this.siteAddress = siteAddress;
	}

	public String getSiteContact() {
		return siteContact;
	}

	public void setSiteContact(String siteContact) {
		this.siteContact = siteContact;
	}

	public int getSiteStatus() {
		return siteStatus;
	}

	public void setSiteStatus(int siteStatus) {
		this.siteStatus = siteStatus;
	}
}
