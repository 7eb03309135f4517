// Stand-in for Vitamio's Base64 utility (not served by a registry): hands on to android.util.Base64.
package io.vov.vitamio.utils;

public class Base64 {

	public static final int NO_WRAP = android.util.Base64.NO_WRAP;

	public static String encodeToString(byte[] input, int flags) {
		return android.util.Base64.encodeToString(input, flags);
	}
}
