/*
 * JSON model for one news row that uses lower-case keys. It matches the items that
 * PartyNewsListBean holds, and Jackson fills it through the annotated fields. It has the same keys
 * as FengcaiData, but rn and ordernum are typed as ints.
 */
package com.ralbelio.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class PartyNewsNewBean implements Serializable {

	private static final long serialVersionUID = 2L;

	/**
	 * Every key here is lower-case, so the annotations must match the server's keys exactly.
	 */
	@JsonProperty("newstitle")
	private String newstitle;
	@JsonProperty("newssources")
	private String newssources;
	/**
	 * An int, so a JSON null or a missing key leaves it at 0.
	 */
	@JsonProperty("rn")
	private int rn;
	@JsonProperty("operuser")
	private String operuser;
	/**
	 * Also an int, defaulting to 0 when absent, so absent values sort together with a real 0.
	 */
	@JsonProperty("ordernum")
	private int ordernum;
	@JsonProperty("newspicpath")
	private String newspicpath;
	@JsonProperty("newsid")
	private String newsid;
	/**
	 * The display name that goes with the columntype code below.
	 */
	@JsonProperty("columntypename")
	private String columntypename;
	@JsonProperty("opertime")
	private String opertime;
	@JsonProperty("columntype")
	private String columntype;
	/**
	 * A path string kept as received, not an absolute URL built here.
	 */
	@JsonProperty("newscontentpath")
	private String newscontentpath;

	/**
	 * The setters come before the getters; Jackson binds through the field annotations, so their
	 * order does not matter.
	 */
	public void setColumntypename(String columntypename) {
		this.columntypename = columntypename;
	}

	public void setNewssources(String newssources) {
		this.newssources = newssources;
	}

	public void setNewstitle(String newstitle) {
		this.newstitle = newstitle;
	}

	public void setOperuser(String operuser) {
		this.operuser = operuser;
	}

	public void setOrdernum(int ordernum) {
		this.ordernum = ordernum;
	}

	public void setNewspicpath(String newspicpath) {
		this.newspicpath = newspicpath;
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}

	public void setNewscontentpath(String newscontentpath) {
		this.newscontentpath = newscontentpath;
	}

	public void setOpertime(String opertime) {
		this.opertime = opertime;
	}

	public void setColumntype(String columntype) {
		this.columntype = columntype;
	}

	public String getColumntypename() {
		return columntypename;
	}

	public String getNewssources() {
		return newssources;
	}

	public int getRn() {
		return rn;
	}

	public String getNewstitle() {
		return newstitle;
	}

	public String getOperuser() {
		return operuser;
	}

	public int getOrdernum() {
		return ordernum;
	}

	public String getNewspicpath() {
		return newspicpath;
	}

	public String getNewsid() {
		return newsid;
	}

	public String getNewscontentpath() {
		return newscontentpath;
	}

	public String getOpertime() {
		return opertime;
	}

	public String getColumntype() {
		return columntype;
	}

}
