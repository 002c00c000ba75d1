/*
 * Holds the single base URL that every request shown here posts to.
 */
package com.talvovan.carrywatermall.common;

public final class ApiConfig {
	public static String baseUrl = "https://backend.example/api/";
}
