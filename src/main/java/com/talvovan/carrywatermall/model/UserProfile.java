/*
 * A single shared set of public fields that PiatsQueryResponseHandler fills from a query reply;
 * fields are overwritten in place, so values from an earlier query stay until they are replaced.
 */
package com.talvovan.carrywatermall.model;

/** The last anti-fake query result (a singleton). */
public class UserProfile {
	private static UserProfile instance;

	public String code;
	public String productName;
	public String enterprise;
	public String productDate;
	public String firstQuery;
	public int queryCount;

	public static UserProfile getInstance() {
		if (instance == null) {
			instance = new UserProfile();
		}
		return instance;
	}
}
