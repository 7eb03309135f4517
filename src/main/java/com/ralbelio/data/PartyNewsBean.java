/*
 * JSON model for one party news item, using camelCase keys. PartyNewsNewBean and FengcaiData carry
 * similar data under lower-case keys. Each field is bound through its annotation and has a getter
 * and setter.
 */
package com.ralbelio.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class PartyNewsBean implements Serializable
{
	/**
	 * PartyNewsBean, PartyNewsListBean and PartyNewsNewBean all use the value 2L.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Key names are case-sensitive, so a response with "newsid" would leave this field null.
	 */
	@JsonProperty("newsId")
	private String            newsId;

	@JsonProperty("columnType")
	private String            columnType;

	@JsonProperty("newsTitle")
	private String            newsTitle;

	@JsonProperty("newsSources")
	private String            newsSources;

	/**
	 * Kept as a string, so any date parsing is left to the caller.
	 */
	@JsonProperty("operTime")
	private String            operTime;

	@JsonProperty("operUser")
	private String            operUser;

	/**
	 * Path strings are stored as received; this class never joins them to a base URL.
	 */
	@JsonProperty("newsPicPath")
	private String            newsPicPath;

	@JsonProperty("newsContentPath")
	private String            newsContentPath;

	/**
	 * A static accessor for the serialization version constant.
	 */
	public static long getSerialVersionUID()
	{
		return serialVersionUID;
	}

	public String getNewsId()
	{
		return newsId;
	}

	public void setNewsId(String newsId)
	{
		this.newsId = newsId;
	}

	public String getColumnType()
	{
		return columnType;
	}

	public void setColumnType(String columnType)
	{
		this.columnType = columnType;
	}

	public String getNewsTitle()
	{
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle)
	{
		this.newsTitle = newsTitle;
	}

	public String getNewsSources()
	{
		return newsSources;
	}

	public void setNewsSources(String newsSources)
	{
		this.newsSources = newsSources;
	}

	public String getOperTime()
	{
		return operTime;
	}

	public void setOperTime(String operTime)
	{
		this.operTime = operTime;
	}

	public String getOperUser()
	{
		return operUser;
	}

	public void setOperUser(String operUser)
	{
		this.operUser = operUser;
	}

	public String getNewsPicPath()
	{
		return newsPicPath;
	}

	public void setNewsPicPath(String newsPicPath)
	{
		this.newsPicPath = newsPicPath;
	}

	public String getNewsContentPath()
	{
		return newsContentPath;
	}

	public void setNewsContentPath(String newsContentPath)
	{
		this.newsContentPath = newsContentPath;
	}
}
