/*
 * JSON wrapper that pairs a total count with the ZhuanTiDangKeBean rows; rows is null when its key
 * is absent.
 */
package com.ralbelio.data;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class ZhuanTiDangKeListBean {

	@JsonProperty("total")
	private int total;
	@JsonProperty("rows")
	private List<ZhuanTiDangKeBean> rows;

	public int getTotal() {
		return total;
	}

	public List<ZhuanTiDangKeBean> getRows() {
		return rows;
	}
}
