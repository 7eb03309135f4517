/*
 * Response wrapper whose data type T is known only from the Jackson type passed when parsing,
 * since erasure leaves none at run time.
 */
package com.ralbelio.data;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 服务器应答的统一格式：code为0时成功，msg为提示信息，data为数据
 */
public class VitoJsonTemplateBean<T> {

	@JsonProperty("code")
	private int code;
	@JsonProperty("msg")
	private String msg;
	@JsonProperty("data")
	private T data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public T getData() {
		return data;
	}
}
