/*
 * Runs the login flow. CheckLogin looks at the stored auto-login flag, AutoLogin reads the saved
 * credentials, and DoLogin hashes the password and salts it with the current time before posting
 * the request from a worker thread. JsonLoader delivers the parsed reply to the static handler as
 * message 0. The handler then records the outcome in the LoginResult singleton and notifies the
 * one static callback that every instance and static method shares. Set that callback before
 * starting, or the outcome is stored but nobody is told.
 */
package com.ralbelio.login;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ralbelio.dangjian.utils.LoginInfo;
import com.ralbelio.data.LoginInfoBean;
import com.ralbelio.data.LoginResult;
import com.ralbelio.data.VitoJsonTemplateBean;
import com.ralbelio.encrypt.MD5;
import com.ralbelio.httplibs.RequestVo;
import com.ralbelio.jsonpaser.JsonLoader;

import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

/**
 * 
 *          登录控制类
 *         
 */

public class LoginCtrller {
	private static final String TAG = "LoginCtrller";
	
	/**
	 * This is static, so the instance setter and the static setter both replace the same single
	 * listener.
	 */
	static LoginResultCallBack mCallBack = null;
	
	private static Handler mHandler = new Handler(new  Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			String err_str;
			switch (msg.what) {
			// Code 0 is the what value given to JsonLoader in DoLogin, so the parsed reply arrives
			// here.
			case 0:
				err_str = String.valueOf(msg.what) ; 
				VitoJsonTemplateBean<LoginInfoBean> redata = (VitoJsonTemplateBean<LoginInfoBean>) msg.obj;
				
				// A null reply is reported as a network problem, and a non-zero server code as
				// that code's message, e.g. "0:" plus the server text.
				if(redata == null || redata.getCode() != 0){
					LoginResult.getInstance().setIsLoginOK(false);
					if(redata != null){
						err_str += (":"+ redata.getMsg() );
					}else{
						err_str += ":请检查网络。" ;
					}
					
					if(null != mCallBack)
						mCallBack.LoginFail(err_str) ;
				}else{
					LoginResult.getInstance().setLoginData(redata.getData());
					LoginResult.getInstance().setIsLoginOK(true);
					if(null != mCallBack)
						mCallBack.LoginSuccess();
				}
				
				break;
			// Any other message code counts as a failure, e.g. 5 gives "5:请检查网络。".
			default:
				err_str = String.valueOf(msg.what) + ":请检查网络。";
				Log.i(TAG, err_str);
				LoginResult.getInstance().setIsLoginOK(false);
				if(null != mCallBack)
					mCallBack.LoginFail(err_str) ;
				break;
			}			
			// Returning false lets the Handler go on to its own handleMessage, which does nothing
			// here.
			return false;
		}
	}) ;

    public static LoginResultCallBack getmCallBack() {
        return mCallBack;
    }

    public static void setmCallBack(LoginResultCallBack mCallBack) {
        LoginCtrller.mCallBack = mCallBack;
    }

    public void setCallBack(LoginResultCallBack in_callback){
		mCallBack = in_callback;
	}
	
	/**
	 * 检查是否需要自动登录 
	 * @param in_context
	 */
	public static void CheckLogin(Context in_context){
		boolean isAutoLogin = LoginInfo.getInstance().isAutoLogin();
		
		if(isAutoLogin){
			AutoLogin(in_context);
		}else{
			// "no_auto" tells the listener that auto-login is off. The callback is then cleared so
			// it fires only once.
			if(null != mCallBack)
				mCallBack.LoginFail("no_auto");
			mCallBack = null ;
		}
	}

	/**
	 * 自动登录
	 * @param in_context
	 */
	public static void AutoLogin(Context in_context){
		String uid = LoginInfo.getInstance().getUsername() ;
		String upwd = LoginInfo.getInstance().getPassword(); 
		if(TextUtils.isEmpty(uid)){
			// "first" means no saved username. The password is not checked, so an empty password
			// still goes on to DoLogin.
			if(null != mCallBack)
				mCallBack.LoginFail("first");
			mCallBack = null ;
		}else
			DoLogin(in_context, uid, upwd);
	}
	
	/**
	 * 执行登录 
	 * @param in_uid
	 * @param in_pwd
	 * @param in_context
	 */
	
	/**
	 * 登录需要的参数：
	 * 1.用户名
	 * 2.登录密码的MD5值，再加上时间戳
	 * 3.设置的设备号
	 * 4.时间戳
	 */
	public static void DoLogin(final Context in_context,final String in_uid,String in_pwd){
		// The server gets MD5(MD5(pwd) + date), e.g. MD5(MD5("abc") + "T") for timestamp string
		// "T". The same date is sent alongside it so the digest can be recomputed.
		final String password = MD5.getMD5(in_pwd);
		TelephonyManager  tm = (TelephonyManager)in_context.getSystemService(Context.TELEPHONY_SERVICE );
        tm.getDeviceId();  
		long timestamp = System.currentTimeMillis();
		final String date = String.valueOf(timestamp);
		final String password2 = MD5.getMD5(password + date );  
		
		// The request runs off the calling thread. The reply comes back through mHandler, so the
		// callbacks run on the handler's thread.
		Thread t = new Thread(new Runnable() {			
			@Override
			public void run() {
				
				RequestVo request = new RequestVo() ;
				request.requestUrl = "http://www.service.example/lxyz/base/authoriza/user/login.htm";
				request.requestDataMap = new HashMap<String, String>() ;
				request.requestDataMap.put("userCode", in_uid);
				request.requestDataMap.put("password", password2);
				request.requestDataMap.put("device", "1234567545432245");
				request.requestDataMap.put("date", date);
				
				JsonLoader jsonRequest = new JsonLoader(in_context, mHandler, 0);
				jsonRequest.loadFromServer(request,	new TypeReference<VitoJsonTemplateBean<LoginInfoBean>>() {} );
				
			}
		}) ;
		
		t.start();
	}	

}
