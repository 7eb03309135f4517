/*
 * Listener told whether a login attempt succeeded or why it failed.
 */
package com.ralbelio.login;

public interface LoginResultCallBack {
	
	public void LoginSuccess() ;
	public void LoginFail(String err_info) ;

}
