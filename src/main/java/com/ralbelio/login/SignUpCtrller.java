/*
 * Drives registration with three background requests. GetSmsVerify asks the server to text a
 * verification code, and once it finishes it stores the session id held by the HttpRequest
 * singleton. isRepeat and DoSignUp send that id as the SID cookie, so GetSmsVerify has to complete
 * first or the cookie reads "SID=null". Each result goes to the static handler as a message code
 * and from there to the shared SignUpCallback.
 */
package com.ralbelio.login;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralbelio.dangjian.R;
import com.ralbelio.data.VitoJsonTemplateBean;
import com.ralbelio.encrypt.MD5;
import com.ralbelio.fragments.SignUpFragment;
import com.ralbelio.httplibs.HttpRequest;
import com.ralbelio.httplibs.RequestVo;
import com.ralbelio.jsonpaser.JsonUtils;

import io.vov.vitamio.utils.Base64;

import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

/**
 * 注册控制类
 *         
 */

public class SignUpCtrller {

    private static SignUpFragment.SignUpCallback mCallback = null;
	private static final int PHONE_NUMBER_REPEAT = 1;
	private static String TAG = "SignUpCtrller";
	/**
	 * Null until GetSmsVerify's onPostExecute runs. String concatenation then yields the cookie
	 * "SID=null".
	 */
	private static String SESSION_ID = null;
	
	private static final int NET_CONNECT_SUCCESS = 0;
	/**
	 * No case matches 10, so this code reaches the default branch and is reported through
	 * signUpFail.
	 */
	private static final int NET_CONNECT_ERROR = 10;
	
	private static Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case NET_CONNECT_SUCCESS:
				VitoJsonTemplateBean redata = (VitoJsonTemplateBean)msg.obj;

				int result = redata.getCode() ;
                if(result == 0){
                    if(mCallback != null) {
                        //注册成功
                        mCallback.signUpSuccess();
                    }
                }else{
                	// msg.what is always 0 in this branch, so the error text begins with "0:".
                	String err = String.valueOf(msg.what) + ":" + redata.getMsg() ;
                	Log.d(TAG, "err : " + err);
                	//注册失败的回调
                	if(mCallback != null)
                		mCallback.signUpFail(err);	
                }
				
				break;
			// Only isRepeat posts this code, and it carries the localized "number taken" text.
			case PHONE_NUMBER_REPEAT:
				String err = String.valueOf(msg.what) + ":" + msg.obj ;
            	Log.d(TAG, "PHONE_NUMBER_REPEAT : " + err);
				if(mCallback != null) {
					//手机号被占用的回调
					mCallback.doIfTelRepeat(err);
				}

				break;
			default:
				//如果网络连接失败，error会传递给Handle
				err = String.valueOf(msg.what) + ":" + msg.obj ;
				if(mCallback != null)
					mCallback.signUpFail(err);

			}
			return false;
		}
	});

    public static void setmCallback(SignUpFragment.SignUpCallback mCallback) {
        SignUpCtrller.mCallback = mCallback;
    }

    /**
	 * 执行注册 
	 * @param uid
	 * @param pwd
	 * @param telNum
	 */
	public static void DoSignUp(final Context context, String uid, String pwd, final String telNum, final String verifyCode){
		// Unlike login, the password goes out as a plain MD5 with no timestamp salt.
		final String md5pwd = MD5.getMD5(pwd);
		// The username is Base64-encoded without line breaks, and '+' is turned into %2B, e.g.
		// "a+b" becomes "a%2Bb". '/' and '=' are left unchanged.
		final String base64Uid = Base64.encodeToString(uid.getBytes(), Base64.NO_WRAP).replace("+","%2B");
		final HttpRequest request = HttpRequest.getInstance();
		
		// THREAD_POOL_EXECUTOR lets this run in parallel with the other requests instead of
		// queuing behind them.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				HashMap<String, String> headMap = new HashMap<String, String>();
				headMap.put("Cookie", "SID="+ SESSION_ID);


				HashMap<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("telphone", telNum);
				dataMap.put("userName", base64Uid);
				dataMap.put("password",md5pwd);
				dataMap.put("smsCode", verifyCode);
				

				RequestVo requestVo = new RequestVo();
				
				requestVo.requestDataMap = dataMap;
				requestVo.requestHeadMap = headMap;
				requestVo.requestUrl = "http://www.service.example/lxyz/base/authoriza/user/saveRegisterUser.htm";

				String result = request.getRequest(requestVo);

				Message msg = new Message();
				// A parse failure of any kind, including a null or malformed body, is reported as
				// NET_CONNECT_ERROR with the localized network-error text.
				try {
					Log.d(TAG, "result " + result);
					VitoJsonTemplateBean redata = JsonUtils.convertValue(result, new TypeReference<VitoJsonTemplateBean>() {	});
					msg.what = NET_CONNECT_SUCCESS;
					msg.obj = redata;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = NET_CONNECT_ERROR;
					msg.obj = context.getString(R.string.sign_up_net_error);
				}
                mHandler.sendMessage(msg);
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
			}
			
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	
	}

	
	/**
	 * 判断此号码是否被占用
	 * @param context
	 */
	public static void isRepeat(final Context context,final String telNum){
		new AsyncTask<Void, Void, Void>() {
			
			@Override
			protected Void doInBackground(Void... params) {
				RequestVo requestVo = new RequestVo();
				HttpRequest request = HttpRequest.getInstance();								
				
				requestVo.requestUrl = "http://www.service.example/lxyz/base/authoriza/user/queryUserCount.htm";
				requestVo.requestHeadMap = new HashMap<String, String>();
				requestVo.requestDataMap = new HashMap<String, String>();
				requestVo.requestHeadMap.put("Cookie", "SID="+ SESSION_ID);
				requestVo.requestDataMap.put("userCode", telNum);				
				
				String result = request.getRequest(requestVo);
				Log.d(TAG, "getRequest " + result);
				
				try {
					VitoJsonTemplateBean redata = JsonUtils.convertValue(result, new TypeReference<VitoJsonTemplateBean>() {	});
					// A message is posted only when the code is 0 and the count is above 0. A free
					// number posts nothing, so the listener hears nothing. A data value that is
					// not an Integer throws and is only logged below.
					if(redata.getCode() == 0 && (((Integer) redata.getData()).intValue() > 0 )) {
						Log.d(TAG, "tel repeat");
						Message msg = new Message();
						msg.what = PHONE_NUMBER_REPEAT;
						msg.obj = context.getString(R.string.sign_up_tel_repeat);
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					Log.d(TAG, "isRepeat e : " + e.getMessage());
				}				
				return null;
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);	
	}
	
	public static void GetSmsVerify(final String telNum){
		final HttpRequest request = HttpRequest.getInstance();
		
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				RequestVo requestVo = new RequestVo();

				requestVo.requestUrl = "http://www.service.example/lxyz/base/authoriza/user/sendSms.htm";
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("telphone", telNum);
				// The sysFlag value is fixed and sent with every SMS request.
				map.put("sysFlag", "PARTY");
				
				requestVo.requestDataMap = map;
				requestVo.requestHeadMap = new HashMap<String, String>();
				
				// The response body is only logged. What this call leaves behind is the session id
				// captured in onPostExecute.
				String result = request.getRequest(requestVo);
				
				Log.d(TAG, "result" + result);
				
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				// This runs on the main thread after the request. It reads the session id
				// HttpRequest kept from this SMS call, which the later requests send as their
				// cookie.
				SESSION_ID = request.JSESSIONID;
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);		
		
	}

}
