/*
 * Computes a file's MD5 as lowercase hex by streaming the file through the shared digest.
 */
package com.ralbelio.update;

import com.ralbelio.encrypt.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 下载文件的MD5校验
 */
public class MD5Confirm {

	/**
	 * @return 文件内容的MD5值，读不到文件时为null
	 */
	public static String getFileMD5(File file) {
		MessageDigest digest = MD5.digest();
		byte[] buffer = new byte[8192];
		try (InputStream in = new FileInputStream(file)) {
			// Reads in 8 KB chunks until read returns -1, so a large file is never held in memory
			// whole.
			for (int len = in.read(buffer); len > 0; len = in.read(buffer)) {
				digest.update(buffer, 0, len);
			}
		} catch (Exception e) {
			// A missing or unreadable file gives null rather than a partial hash.
			return null;
		}
		return MD5.toHex(digest.digest());
	}
}
