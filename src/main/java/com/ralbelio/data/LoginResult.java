/*
 * Process-wide holder for the latest login data and a success flag, reached through a synchronized
 * lazy singleton.
 */
package com.ralbelio.data;

import java.io.Serializable;

public class LoginResult implements Serializable
{

	private static final long	serialVersionUID	= 1L;
	
	/** 单例实例  */
	private static LoginResult mInstance = null;

	/**
	 * Package-private, so other packages must use the accessors.
	 */
	LoginInfoBean		mLoginData;

	/**
	 * Starts false, so the login counts as not successful until setIsLoginOK(true) is called.
	 */
	boolean				imIsLoginOK	= false;

	public static synchronized LoginResult getInstance()
	{
		if(mInstance == null)
		{
			mInstance = new LoginResult();
		}
		
		return mInstance;
	}
	
	public LoginInfoBean getLoginData()
	{

		return mLoginData;
	}

	public void setLoginData(LoginInfoBean in_data)
	{

		mLoginData = in_data;
	}

	public void setIsLoginOK(boolean is_ok)
	{

		imIsLoginOK = is_ok;
	}

	public boolean isImIsLoginOK()
	{

		return imIsLoginOK;
	}
}
