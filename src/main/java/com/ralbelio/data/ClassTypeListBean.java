/*
 * Maps a paged JSON response with a "total" count and a "rows" list into VideoItemBean objects.
 */
package com.ralbelio.data;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class ClassTypeListBean implements Serializable
{
	private static final long serialVersionUID = 2L;

	/**
	 * The total reported by the server, which can differ from the number of rows in this page.
	 */
	@JsonProperty("total")
	private int               total;
	@JsonProperty("rows")
	private List<VideoItemBean>      rows;

	public int getTotal()
	{
		return total;
	}

	public List<VideoItemBean> getRows()
	{
		return rows;
	}

	public void setTotal(int total)
	{
		this.total = total;
	}

	public void setRows(List<VideoItemBean> rows)
	{
		this.rows = rows;
	}

}
