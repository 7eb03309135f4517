/*
 * Plain holder for one GET request; either map may be null and is then skipped.
 */
package com.ralbelio.httplibs;

import java.util.HashMap;

/**
 * 一次请求：地址、参数和请求头
 */
public class RequestVo {
	public String requestUrl;
	public HashMap<String, String> requestDataMap;
	public HashMap<String, String> requestHeadMap;
}
