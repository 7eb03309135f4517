/*
 * Static helpers that look up drawables by name and check text.
 */
package com.ralbelio.dangjian.utils;

import com.ralbelio.dangjian.R;

public class Utils {

	/**
	 * 配置文件中的图片名转成R.drawable中的资源id，没有该图片时为0
	 */
	public static int getImageResourceID(String name) {
		try {
			// Reflection over R.drawable; a null or unknown name throws and yields 0.
			return R.drawable.class.getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 是否全是汉字
	 */
	public static boolean isChinese(String str) {
		// An empty string fails because of the "+", and a single character outside the range, such
		// as a digit, makes the whole match false.
		return str != null && str.matches("[\\u4e00-\\u9fa5]+");
	}
}
