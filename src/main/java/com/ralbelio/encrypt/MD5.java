/*
 * MD5 hashing of UTF-8 text, with the digest factory and the hex formatting also used for file
 * hashing.
 */
package com.ralbelio.encrypt;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/**
	 * @return 32位小写十六进制的MD5值
	 */
	public static String getMD5(String str) {
		return toHex(digest().digest(str.getBytes(StandardCharsets.UTF_8)));
	}

	public static MessageDigest digest() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String toHex(byte[] md5) {
		// Signum 1 reads the bytes as a positive number and %032x pads the result, so a digest
		// that starts with byte 0x0f still gives a leading "0f".
		return String.format("%032x", new BigInteger(1, md5));
	}
}
