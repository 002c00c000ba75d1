/*
 * Parses the payment answer string by splitting it on ";" into a JSON object of key to raw value,
 * then keeps the memo without its braces as the message. toString gives back the raw string
 * unchanged.
 */
package com.talvovan.carrywatermall.buywater;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Alipay's answer "resultStatus={...};memo={...};result={...}".
 */
final class PayResult {
	private String rawResult;
	private String message;

	PayResult(String rawResult) throws JSONException {
		this.rawResult = rawResult;
		String memo = splitToJson(rawResult, ";").getString("memo");
		// Drops the first and last characters, e.g. "{ok}" becomes "ok"; a memo shorter than two
		// characters makes substring throw.
		message = memo.substring(1, memo.length() - 1);
	}

	// Each "key={value}" part becomes key -> "{value}".
	static JSONObject splitToJson(String src, String split) throws JSONException {
		JSONObject json = new JSONObject();
		for (String part : src.split(split)) {
			// The split is at the first "=", so any "=" inside a value stays in it; a part with no
			// "=" gives -1 and substring throws, and a repeated key keeps its last value.
			int index = part.indexOf("=");
			json.put(part.substring(0, index), part.substring(index + 1));
		}
		return json;
	}

	String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return rawResult;
	}
}
