/*
 * Static helpers with no shared state: md5 returns a lowercase hex digest and sign builds on it,
 * bmpToByteArray encodes a bitmap as PNG bytes, and signOrder makes a Base64 SHA1withRSA signature
 * from a Base64 PKCS#8 key.
 */
package com.talvovan.carrywatermall.common;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/** The app's helpers: MD5 hex, request signature, bitmap bytes, order signing. */
public final class Util {

	public static String md5(String s) {
		try {
			// Hashes the UTF-8 bytes; any exception, including one from a null input, is rethrown
			// unchecked.
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff makes each byte unsigned, so it prints as exactly two
				// lowercase hex digits, e.g. -1 gives "ff" and 10 gives "0a", for 32 characters in
				// all.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String sign(String key, String json, String requestValue) {
		// The order of concatenation matters: request value, then JSON, then key; e.g. sign("k",
		// "{}", "r") hashes "r{}k".
		return md5(requestValue + json + key);
	}

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			// The bitmap is recycled only after compressing, since a recycled bitmap can no longer
			// be read.
			bmp.recycle();
		}
		return out.toByteArray();
	}

	public static String signOrder(String orderInfo, String rsaKey) {
		try {
			// The key text must be a Base64 PKCS#8 private key; any other input ends in the catch
			// below.
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(spec));
			signature.update(orderInfo.getBytes("UTF-8"));
			// NO_WRAP keeps the Base64 signature on one line, with no newlines.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			// a key that can't be read leaves the order unsigned; the payer refuses it
			return "";
		}
	}
}
