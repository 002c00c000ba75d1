package com.talvovan.carrywatermall.model;

/** The last anti-fake query result (a singleton). */
public class UserProfile {
	private static UserProfile instance;

	public String userName;
	public String userPhone;
	public String userRegion;
	public String userAddress;
	public String userRemark;
	public int userType;

	public static UserProfile getInstance() {
		if (instance == null) {
			instance = new UserProfile();
		}
		return instance;
	}
}
