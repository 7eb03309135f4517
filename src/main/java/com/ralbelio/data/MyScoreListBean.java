/*
 * JSON wrapper that pairs a total count with the MyScoreBean rows; rows is null when its key is
 * absent.
 */
package com.ralbelio.data;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class MyScoreListBean {

	@JsonProperty("total")
	private int total;
	@JsonProperty("rows")
	private List<MyScoreBean> rows;

	public int getTotal() {
		return total;
	}

	public List<MyScoreBean> getRows() {
		return rows;
	}
}
