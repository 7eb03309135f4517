/*
 * Stores and reads login credentials and the remember-password and auto-login flags in a private
 * SharedPreferences file, using key names from Comments. LoginInfo.init must receive a Context
 * before the first getInstance call, because the constructor reads the static context to open the
 * preferences file; otherwise it throws a NullPointerException. After that, one shared instance
 * serves all callers. Every write uses commit, so the value is on disk when the method returns.
 */
package com.ralbelio.dangjian.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class LoginInfo
{

	private static LoginInfo			mInstance			= null;
	/**
	 * Static so that init can set it before any instance exists; the singleton keeps using the
	 * preferences file opened from it.
	 */
	private static Context				mContext			= null;

	private SharedPreferences			mSharedPreferences	= null;

	private final String				PREFERENCEFILE		= "UserData";

	public LoginInfo()
	{

		// MODE_PRIVATE keeps the "UserData" file readable only by this app.
		mSharedPreferences = mContext.getSharedPreferences(PREFERENCEFILE, Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that two threads making the first call cannot create two instances.
	 */
	public static synchronized LoginInfo getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new LoginInfo();
		}

		return mInstance;
	}

	public static void init(Context context)
	{
		mContext = context;
	}

	/**
	 * Returns the value stored under the telnumber key, or null if nothing was ever saved.
	 */
	public String getUsername()
	{

		String ret = null;

		if (mSharedPreferences != null)
		{

			ret = mSharedPreferences.getString(Comments.TELNUMBER, null);

		}

		return ret;
	}

	public String getPassword()
	{

		String ret = null;

		if (mSharedPreferences != null)
		{
			ret = mSharedPreferences.getString(Comments.PASSWORD, null);
		}

		return ret;
	}

	/**
	 * Writes both values in one editor, so they are committed together.
	 */
	public void saveUserInfo(String username, String password)
	{
		Log.i("LoginInfo", username + ", ");

		if (mSharedPreferences != null)
		{
			SharedPreferences.Editor editor = mSharedPreferences.edit();

			editor.putString(Comments.TELNUMBER, username);
			editor.putString(Comments.PASSWORD, password);

			editor.commit();
		}
	}

	public void rememberPassword(boolean isRemember)
	{
		if (mSharedPreferences != null)
		{
			SharedPreferences.Editor editor = mSharedPreferences.edit();

			editor.putBoolean(Comments.REMEMBERPASSWORD, isRemember);

			editor.commit();
		}
	}

	public void autoLogin(boolean isAutoLogin)
	{
		if (mSharedPreferences != null)
		{
			SharedPreferences.Editor editor = mSharedPreferences.edit();

			editor.putBoolean(Comments.AUTOLOGIN, isAutoLogin);

			editor.commit();
		}
	}

	public boolean isRememberPassword()
	{
		boolean rememberPW = false;

		if (mSharedPreferences != null)
		{
			rememberPW = mSharedPreferences.getBoolean(Comments.REMEMBERPASSWORD, false);
		}

		return rememberPW;
	}

	public boolean isAutoLogin()
	{
		boolean autologin = false;

		if (mSharedPreferences != null)
		{
			autologin = mSharedPreferences.getBoolean(Comments.AUTOLOGIN, false);
		}

		return autologin;
	}

	/**
	 * Writes empty strings rather than removing the keys, so afterwards the getters return ""
	 * instead of null.
	 */
	public void clearUserInfo()
	{
		if (mSharedPreferences != null)
		{
			SharedPreferences.Editor editor = mSharedPreferences.edit();

			editor.putString(Comments.TELNUMBER, "");
			editor.putString(Comments.PASSWORD, "");

			editor.commit();
		}
	}

	/**
	 * Keeps the saved phone number and the remember-password flag, clearing only the password and
	 * turning off auto-login.
	 */
	public void clearUserByLoginOut()
	{
		if (mSharedPreferences != null)
		{
			SharedPreferences.Editor editor = mSharedPreferences.edit();

			editor.putString(Comments.PASSWORD, "");
			editor.putBoolean(Comments.AUTOLOGIN, false);
			editor.commit();
		}
	}
}
