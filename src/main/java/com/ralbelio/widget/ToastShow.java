/*
 * Static toast helper that holds the application context, so toasts can be shown without a
 * reference to any screen.
 */
package com.ralbelio.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局的提示，使用前在启动时调用init
 */
public class ToastShow {
	private static Context mContext;

	public static void init(Context context) {
		// The application context outlives activities, so keeping it in a static field holds no
		// activity alive.
		mContext = context.getApplicationContext();
	}

	public static void toastShow(int resId, int duration) {
		Toast.makeText(mContext, resId, duration).show();
	}

	public static void toastShow(String text, int duration) {
		Toast.makeText(mContext, text, duration).show();
	}
}
