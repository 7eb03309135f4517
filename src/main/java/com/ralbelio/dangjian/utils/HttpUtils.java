/*
 * Thin helpers over HttpRequest: a plain GET with no parameters or headers, and the query for the
 * update check.
 */
package com.ralbelio.dangjian.utils;

import com.ralbelio.httplibs.HttpRequest;
import com.ralbelio.httplibs.RequestVo;

public class HttpUtils {

	/**
	 * @return 服务器返回的内容，失败时为null
	 */
	public static String doGet(String url) {
		RequestVo request = new RequestVo();
		request.requestUrl = url;
		return HttpRequest.getInstance().getRequest(request);
	}

	public static String genUpdateReqUrl(String packageName, int versionCode) {
		// For packageName "a.b" and versionCode 3 this appends "packageName=a.b&versionCode=3" to
		// GET_UPDATE_URL as it stands.
		return Comments.GET_UPDATE_URL + "packageName=" + packageName + "&versionCode=" + versionCode;
	}
}
