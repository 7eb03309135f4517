/*
 * Process-wide HTTP client. getRequest builds the full URL from the base address and the parameter
 * map, then sends it with the request's headers. It records any JSESSIONID cookie from the
 * response in the public field and returns the body as text, or null on any error.
 */
package com.ralbelio.httplibs;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * http请求类：参数拼接在地址后面以GET方式发出，服务器在Set-Cookie中给出的JSESSIONID保存在JSESSIONID中
 */
public class HttpRequest {
	private static final String TAG = HttpRequest.class.getName();
	private static final int TIMEOUT = 15 * 1000;

	private static HttpRequest mInstance = null;

	/**
	 * Overwritten by each response that sets a JSESSIONID; otherwise it keeps the value from
	 * earlier calls.
	 */
	public String JSESSIONID = null;

	public static synchronized HttpRequest getInstance() {
		if (mInstance == null) {
			mInstance = new HttpRequest();
		}
		return mInstance;
	}

	/**
	 * @return 服务器返回的内容，失败时为null
	 */
	public String getRequest(RequestVo request) {
		StringBuilder url = new StringBuilder(request.requestUrl);
		if (request.requestDataMap != null) {
			char separator = request.requestUrl.contains("?") ? '&' : '?';
			for (Map.Entry<String, String> entry : request.requestDataMap.entrySet()) {
				url.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
				separator = '&';
			}
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (request.requestHeadMap != null) {
				for (Map.Entry<String, String> entry : request.requestHeadMap.entrySet()) {
					// Headers must be set here, before getHeaderFields below opens the connection.
					conn.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
				if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
					for (String cookie : header.getValue()) {
						if (cookie.startsWith("JSESSIONID=")) {
							// For "JSESSIONID=abc; Path=/" this keeps "abc".
							JSESSIONID = cookie.substring("JSESSIONID=".length()).split(";")[0];
						}
					}
				}
			}
			InputStream in = conn.getInputStream();
			// The \A delimiter makes the whole stream one token. An empty body makes next() throw,
			// which ends in the null return.
			String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			in.close();
			return body;
		} catch (Exception e) {
			Log.e(TAG, "getRequest " + url, e);
			return null;
		}
	}
}
