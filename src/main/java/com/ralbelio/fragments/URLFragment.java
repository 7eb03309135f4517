/*
 * Shows a web page inside a fragment and bridges it to the app's session. onCreate installs one
 * process-wide java.net CookieManager, and onCreateView builds the view once, configures the
 * WebView, and loads the "URL" argument with session-id headers and a user-id query parameter.
 * Page script can call back() through the "vito" interface; it posts to a Handler so the
 * activity's back navigation runs on the handler's thread. After every page finishes, a delayed
 * message injects script that clicks a play button. onBackPressed walks back through WebView
 * history before letting the host handle back.
 */
package com.ralbelio.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ralbelio.dangjian.R;
import com.ralbelio.data.LoginResult;
import com.ralbelio.httplibs.HttpRequest;
import com.ralbelio.view.CustomLoadingDialog;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;

public class URLFragment  extends BaseFragment implements Handler.Callback
{
	//VITO Agreement Cookie is here
	private static CookieManager cookieManager = null;
	
	private static final String TAG = URLFragment.class.getName();
	//用户左上角返回按钮动作
	@ViewInject(R.id.back)
	private ImageView mBackView = null;
	//标题栏
	@ViewInject(R.id.title)
	private TextView mTitleView = null;
	//webview
	@ViewInject(R.id.vitowebView)
	private WebView mWebView = null;
	
	/**
	 * What value 1 means for handleMessage; value 2 there triggers the play-button script.
	 */
	private final int MSG_GOBACK = 1;
	
	private CustomLoadingDialog mLoadingDialog;
	
	private Handler mHand =  null;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		if(cookieManager == null)
		{
			cookieManager = new CookieManager();
			cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);//accept all cookie
			CookieHandler.setDefault(cookieManager);
		}
	}
	
	
	@Override
	public boolean onBackPressed() {
		// True means the WebView consumed the key by going back one page; false lets the host pop
		// the fragment.
		boolean ret = false;
		if(mWebView.canGoBack()){
			mWebView.goBack();
			ret = true;
		}
		return ret;
	}
	
	private View mRootView = null;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View rootView = null;
		// When the fragment's view is rebuilt, the cached root is detached from its old
		// FrameLayout parent so it can be added again, keeping the loaded page and history instead
		// of reloading.
		if(mRootView != null )
		{
			FrameLayout parent = (FrameLayout)mRootView.getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
			rootView = mRootView;
		}
		else
		{
			 rootView = inflater.inflate(R.layout.url_view_layout, null);
			ViewUtils.inject(this, rootView);
			
			mWebView = (WebView)rootView.findViewById(R.id.vitowebView);
			
			//添加监听事件
			mBackView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(URLFragment.this.isAdded()) {
						URLFragment.this.getActivity().onBackPressed();
					}
				}
			});
			
			//设置标题
			mTitleView.setText(getArguments().getString("Title"));
			String URL = getArguments().getString("URL");
			
			// loadUrl returns before any page callback fires, so mLoadingDialog and mHand created
			// just below exist by the time onPageStarted and onPageFinished use them.
			initWebView(mWebView);
			openURL(URL);
			mLoadingDialog = new CustomLoadingDialog.Builder(getActivity()).create();
			mHand = new Handler(this);
			
			mRootView = rootView;
		}
		
		return rootView;
	}

	
	private void openURL(String URL)
	{
		// The session id from HttpRequest is sent twice: as a custom header, and as a Cookie
		// holding the same value under both SID and JSESSIONID.
		HashMap<String, String> headerMap = new HashMap<String, String>();
    	headerMap.put("VITOCookie", "SID=" + HttpRequest.getInstance().JSESSIONID);
    	headerMap.put("Cookie", "SID=" + HttpRequest.getInstance().JSESSIONID + ";JSESSIONID=" + HttpRequest.getInstance().JSESSIONID);
    	
		mWebView.loadUrl(genURLAddUId(URL), headerMap);
	}
	
	/**
	 * Appends operUser only when login succeeded and login data exists. Example with user id 42:
	 * "a.htm" becomes "a.htm?" then "a.htm?operUser=42"; "a.htm?x=1" gets "&" and becomes
	 * "a.htm?x=1&operUser=42"; when not logged in the input is returned unchanged.
	 */
	private String genURLAddUId(String in_url)
	{
		String step_origin = in_url;
		String ret = in_url;
		
		if(step_origin.contains("?") == false)
		{
			step_origin = step_origin + "?";
		}
		
		if(step_origin.charAt(step_origin.length() -1) != '?')
		{
			step_origin = step_origin + "&";
		}
		
		//add UID to URL
		if(LoginResult.getInstance().isImIsLoginOK() == true && LoginResult.getInstance().getLoginData() != null)
		{
			ret = step_origin + "operUser=" +  LoginResult.getInstance().getLoginData().getUserId();		
		}
		
		return ret;
	}
	
    /**
     * Called by page script as vito.back() on a thread owned by the WebView, so it only posts
     * MSG_GOBACK and leaves touching the activity to handleMessage.
     */
    @JavascriptInterface
    public void back()
    {
    	mHand.sendEmptyMessage(MSG_GOBACK);
    }
   
	@SuppressWarnings("deprecation")
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private void initWebView(WebView webView)//initialize webview
	{
		// Turns on script, DOM storage, an app cache of up to 8 MB in the private "cache"
		// directory and a database in the private "database" directory; LOAD_NO_CACHE still makes
		// page loads go to the network.
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setBlockNetworkImage(false);//显示网络图片  
		webSettings.setBlockNetworkLoads(false);//显示网络文件
		webSettings.setDomStorageEnabled(true);  
		webSettings.setAppCacheMaxSize(1024 * 1024 * 8);  
		String appCachePath = getActivity().getDir("cache", Context.MODE_PRIVATE).getPath();  
		webSettings.setAppCachePath(appCachePath);  
		webSettings.setAllowFileAccess(true);  
		webSettings.setAppCacheEnabled(true);  
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDatabaseEnabled(true);
		String databasePath = getActivity().getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setDatabasePath(databasePath);
		
		webView.addJavascriptInterface(this, "vito");
		
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) 
			{
				// Shows the dialog only if it is not already up, so redirects and frames that
				// start several loads do not stack dialogs.
				if(mLoadingDialog != null && mLoadingDialog.isShowing() != true)
					mLoadingDialog.show();
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public void onPageFinished(WebView view, String url)
			{
				if(mLoadingDialog != null && mLoadingDialog.isShowing() == true)
					mLoadingDialog.cancel();
				super.onPageFinished(view, url);
				// The 1 ms delay routes the click through mHand after the finish callback returns;
				// it repeats on every finished load.
				mHand.sendEmptyMessageDelayed(2, 1);//页面加载完成后自动点击播放
			}
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) 
			{
				// Any certificate error stops that load.
				handler.cancel();
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
			{
				Log.i(TAG, "Load web page, onReceivedError { " + errorCode + ", " + description + ", " + failingUrl);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		
		webView.setWebChromeClient(new WebChromeClient()
		{
			
			@Override
			public void onReachedMaxAppCacheSize(long spaceNeeded,long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) 
			{
				// Grants twice what was asked; for example 3 MB needed gives a 6 MB quota.
				quotaUpdater.updateQuota(spaceNeeded *2);
			}
			
			@SuppressWarnings("deprecation")
			@Override
			public void onProgressChanged(WebView view, int newProgress) 
			{
				super.onProgressChanged(view, newProgress);
			}
			public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,long totalUsedQuota,WebStorage.QuotaUpdater quotaUpdater) 
			{
				final int sLimit = 1024 * 1024 * 5; // 5M limit
				
	            // Always grants a flat 5 MB, whatever size the page estimates.
	            quotaUpdater.updateQuota(sLimit);
	        }  
            // Returning true means the app shows its own dialog; it cannot be cancelled, so the
            // page's script stays paused until OK calls result.confirm().
            @Override  
            public boolean onJsAlert(WebView view, String url, String message,final JsResult result)   
            {    
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(R.string.app_name)  
                        .setMessage(message).setPositiveButton("ok",  
                                new DialogInterface.OnClickListener() {  
                                    public void onClick(DialogInterface dialog,  int which)   
                                    {        
                                        result.confirm();    
                                    }  
                                });    
                builder.setCancelable(false);  
                builder.create();    
                builder.show();    
                return true;  
            }  
		});
	}

	@Override
	public boolean handleMessage(Message msg) 
	{
		switch(msg.what)
		{
		case MSG_GOBACK:
			if(URLFragment.this.isAdded()) {
				URLFragment.this.getActivity().onBackPressed();
			}
			break;
		case 2:
			// Works only if the page defines the jQuery $ function and an element with id
			// play_button.
			mWebView.loadUrl("javascript:$('#play_button').trigger('click');");//play audio
			break;
		
		}
		return false;
	}
}
