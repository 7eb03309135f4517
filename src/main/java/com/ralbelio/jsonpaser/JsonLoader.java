/*
 * Loads JSON from assets or the network, parses it with Jackson into the given type and reports
 * the outcome as a Message to the handler. Asset reads and loadFromServer run on the caller's
 * thread, while load with a network URL uses a new thread. Every path ends in exactly one message.
 */
package com.ralbelio.jsonpaser;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ralbelio.dangjian.utils.HttpUtils;
import com.ralbelio.httplibs.HttpRequest;
import com.ralbelio.httplibs.RequestVo;

import java.io.InputStream;
import java.util.Scanner;

import org.codehaus.jackson.map.type.TypeFactory;
import org.codehaus.jackson.type.JavaType;
import org.codehaus.jackson.type.TypeReference;

/**
 * json加载类：从assets或服务器取得json并解析成数据类，结果通过handler发回。
 * 成功时msg.what为构造时给的what，msg.obj为数据；失败时msg.what为MSG_WHAT_ERROR，msg.obj为错误信息。
 */
public class JsonLoader {
	public static final int MSG_WHAT_ERROR = -1;
	private static final String ASSETS = "assets://";

	private Context mContext;
	private Handler mHandler;
	private int mWhat;

	public JsonLoader(Context context, Handler handler, int what) {
		mContext = context;
		mHandler = handler;
		mWhat = what;
	}

	public void load(String url, Class<?> type) {
		// Both public overloads reduce to a Jackson JavaType, so one private path handles both
		// plain classes and generic types.
		load(url, TypeFactory.defaultInstance().constructType(type));
	}

	public void load(String url, TypeReference<?> type) {
		load(url, TypeFactory.defaultInstance().constructType(type));
	}

	/**
	 * assets中的文件直接读取；网络地址在后台线程中请求
	 */
	private void load(final String url, final JavaType type) {
		if (url.startsWith(ASSETS)) {
			try {
				InputStream in = mContext.getAssets().open(url.substring(ASSETS.length()));
				// An empty file makes next() throw, which is reported as an error message.
				String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
				in.close();
				send(json, type);
			} catch (Exception e) {
				mHandler.obtainMessage(MSG_WHAT_ERROR, e.toString()).sendToTarget();
			}
			return;
		}
		// Network reads leave the caller's thread; the handler then delivers the result on its own
		// looper.
		new Thread(new Runnable() {
			@Override
			public void run() {
				send(HttpUtils.doGet(url), type);
			}
		}).start();
	}

	/**
	 * 在调用者的线程中请求服务器
	 */
	public void loadFromServer(RequestVo request, TypeReference<?> type) {
		send(HttpRequest.getInstance().getRequest(request), TypeFactory.defaultInstance().constructType(type));
	}

	private void send(String json, JavaType type) {
		Message msg;
		if (json == null) {
			// A null body from the HTTP layer means the request failed.
			msg = mHandler.obtainMessage(MSG_WHAT_ERROR, "no response");
		} else {
			try {
				// A new mapper is made on each call and ignores unknown fields. Parse failures
				// become error messages instead of exceptions.
				msg = mHandler.obtainMessage(mWhat, JsonUtils.createObjectMapper().readValue(json, type));
			} catch (Exception e) {
				msg = mHandler.obtainMessage(MSG_WHAT_ERROR, e.toString());
			}
		}
		mHandler.sendMessage(msg);
	}
}
