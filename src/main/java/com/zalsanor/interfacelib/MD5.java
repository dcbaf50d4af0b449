package com.zalsanor.interfacelib;

import java.security.MessageDigest;

/**
 * Lower-case hex MD5 of a string's UTF-8 bytes (request signs and login passwords).
 */
public class MD5 {
	public static String getMD5(String src) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
