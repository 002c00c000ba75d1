/*
 * A plain bean for one contact's name, phone and address; each field starts null and is set and
 * read only through its own getter and setter, with no checks.
 */
package com.talvovan.carrywatermall.model;

/** A delivery contact shown on the buy record detail. */
public class ContactInfo {
	private String contactName;
	private String contactPhone;
	private String contactAddress;

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getContactAddress() {
		return contactAddress;
	}

	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}
}
