package com.talvovan.carrywatermall.model;

/** A name and a value, e.g. a contact's name and phone number. */
public class KeyValuePair {
	/**
	 * Both fields are null until set.
	 */
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
