/*
 * Same response wrapper as VitoJsonTemplateBean, but with data as a list. The element type T must
 * be given to Jackson, for example through a TypeReference.
 */
package com.ralbelio.data;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * data为数组的服务器应答
 */
public class VitoJsonArrayTemplateBean<T> {

	@JsonProperty("code")
	private int code;
	@JsonProperty("msg")
	private String msg;
	@JsonProperty("data")
	private List<T> data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<T> getData() {
		return data;
	}
}
