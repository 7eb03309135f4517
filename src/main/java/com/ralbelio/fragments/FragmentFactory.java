/*
 * Builds a screen by reflection from a package name and a class name joined with a dot.
 */
package com.ralbelio.fragments;

import android.util.Log;

/**
 * 按包名和类名创建界面
 */
public class FragmentFactory {
	private static FragmentFactory mInstance = null;

	public static synchronized FragmentFactory getInstance() {
		if (mInstance == null) {
			mInstance = new FragmentFactory();
		}
		return mInstance;
	}

	public BaseFragment createFragment(String packageName, String className) {
		try {
			// A missing class, a class that is not a BaseFragment, or one without a public
			// no-argument constructor all end in the catch. The catch logs and returns null, so
			// callers must check for null.
			return (BaseFragment) Class.forName(packageName + "." + className).newInstance();
		} catch (Exception e) {
			Log.e(FragmentFactory.class.getName(), "createFragment " + className, e);
			return null;
		}
	}
}
