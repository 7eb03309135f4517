/*
 * Serializable data holder that Jackson fills from a JSON object with the keys title, isContent,
 * url, imgurl and isBold; it has only getters, so values are set through the annotated fields.
 */
package com.ralbelio.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class XLJHBean implements Serializable {
	private static final long serialVersionUID = 2L;
	@JsonProperty("title")
	private String title;
	@JsonProperty( "isContent" )
	private int isContent;
	@JsonProperty( "url" )
	private String url;
	@JsonProperty( "imgurl" )
	private String imgurl;

	public static long getSerialVersionUID(){
		return serialVersionUID;
	}

	public String getTitle() {
		return title;
	}

	public int getIsContent() {
		return isContent;
	}

	public String getUrl() {
		return url;
	}

	public String getImgurl() {
		return imgurl;
	}


	/**
	 * Starts at 1 and keeps that value when the JSON has no isBold key.
	 */
	@JsonProperty( "isBold" )
	private int isBold = 1;

	public int getIsBold() {
		return isBold;
	}
}
