/*
 * JSON model for one video category, holding id, name, icon, thumbnail, order, status and memo.
 * PageTypeListBean-style lists (ClassTypeListBean) hold these in their rows.
 */
package com.ralbelio.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class VideoItemBean implements Serializable
{
	@JsonProperty("typeId")
	private String typeId;
	@JsonProperty("typeName")
	private String typeName;
	@JsonProperty("typeIco")
	private String typeIco;
	@JsonProperty("typeThumb")
	private String typeThumb;
	/**
	 * A string, so sorting on it compares text: "10" comes before "9".
	 */
	@JsonProperty("typeOrderBy")
	private String typeOrderBy;
	/**
	 * A status code that arrives together with its readable name in typeStatusName.
	 */
	@JsonProperty("typeStatus")
	private String typeStatus;
	@JsonProperty("typeStatusName")
	private String typeStatusName;
	/**
	 * Free-form text stored as received.
	 */
	@JsonProperty("typeMem")
	private String typeMem;

	public String getTypeId()
	{
		return typeId;
	}

	public void setTypeId(String typeId)
	{
		this.typeId = typeId;
	}

	public String getTypeName()
	{
		return typeName;
	}

	public void setTypeName(String typeName)
	{
		this.typeName = typeName;
	}

	public String getTypeStatus()
	{
		return typeStatus;
	}

	public void setTypeStatus(String typeStatus)
	{
		this.typeStatus = typeStatus;
	}

	public String getTypeThumb()
	{
		return typeThumb;
	}

	public void setTypeThumb(String typeThumb)
	{
		this.typeThumb = typeThumb;
	}

	public String getTypeIco()
	{
		return typeIco;
	}

	public void setTypeIco(String typeIco)
	{
		this.typeIco = typeIco;
	}

	public String getTypeMem()
	{
		return typeMem;
	}

	public void setTypeMem(String typeMem)
	{
		this.typeMem = typeMem;
	}

	public String getTypeOrderBy()
	{
		return typeOrderBy;
	}

	public void setTypeOrderBy(String typeOrderBy)
	{
		this.typeOrderBy = typeOrderBy;
	}

	public String getTypeStatusName()
	{
		return typeStatusName;
	}

	public void setTypeStatusName(String typeStatusName)
	{
		this.typeStatusName = typeStatusName;
	}

}
