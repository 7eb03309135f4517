/*
 * Maps a paged JSON response into a total count and an array of FengcaiData rows. Each row holds
 * the fields of one news item under lower-case JSON keys. Jackson fills everything through the
 * annotations and the public setters.
 */
package com.ralbelio.data;

import org.codehaus.jackson.annotate.JsonProperty;

public class FengcaiBean {

	/**
	 * Static nested class, so Jackson can create it without an enclosing FengcaiBean instance.
	 */
	public static class FengcaiData {

		@JsonProperty("newstitle")
		private String newstitle;
		@JsonProperty("operuser")
		private String operuser;
		/**
		 * Here ordernum and rn are strings, whereas PartyNewsNewBean reads the same keys as ints.
		 */
		@JsonProperty("ordernum")
		private String ordernum;
		@JsonProperty("newsid")
		private String newsid;
		@JsonProperty("newscontentpath")
		private String newscontentpath;
		@JsonProperty("opertime")
		private String opertime;
		@JsonProperty("columntype")
		private String columntype;
		/**
		 * The Java field is named newsPicPath, but the annotation binds it to the lower-case key
		 * "newspicpath".
		 */
		@JsonProperty("newspicpath")
		private String newsPicPath;
		@JsonProperty("columntypename")
		private String columntypename;
		@JsonProperty("newssources")
		private String newssources;
		@JsonProperty("rn")
		private String rn;

		public String getColumntypename() {
			return columntypename;
		}

		public void setColumntypename(String columntypename) {
			this.columntypename = columntypename;
		}

		public String getNewssources() {
			return newssources;
		}

		public void setNewssources(String newssources) {
			this.newssources = newssources;
		}

		public String getRn() {
			return rn;
		}

		public void setRn(String rn) {
			this.rn = rn;
		}

		public String getNewstitle() {
			return newstitle;
		}

		public void setNewstitle(String newstitle) {
			this.newstitle = newstitle;
		}

		public String getOperuser() {
			return operuser;
		}

		public void setOperuser(String operuser) {
			this.operuser = operuser;
		}

		public String getOrdernum() {
			return ordernum;
		}

		public void setOrdernum(String ordernum) {
			this.ordernum = ordernum;
		}

		public String getNewsid() {
			return newsid;
		}

		public void setNewsid(String newsid) {
			this.newsid = newsid;
		}

		public String getNewscontentpath() {
			return newscontentpath;
		}

		public void setNewscontentpath(String newscontentpath) {
			this.newscontentpath = newscontentpath;
		}

		public String getOpertime() {
			return opertime;
		}

		public void setOpertime(String opertime) {
			this.opertime = opertime;
		}

		public String getColumntype() {
			return columntype;
		}

		public void setColumntype(String columntype) {
			this.columntype = columntype;
		}

		public String getNewsPicPath() {
			return newsPicPath;
		}

		public void setNewsPicPath(String newsPicPath) {
			this.newsPicPath = newsPicPath;
		}

	}

	/**
	 * The server's overall row count, which can be larger than the length of this page's array.
	 */
	@JsonProperty("total")
	private int total;

	/**
	 * The JSON "rows" array is bound to a plain array, so an absent key leaves this field null
	 * rather than empty.
	 */
	@JsonProperty("rows")
	private FengcaiData[] mFengcaiData;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public FengcaiData[] getmFengcaiData() {
		return mFengcaiData;
	}

	public void setmFengcaiData(FengcaiData[] mFengcaiData) {
		this.mFengcaiData = mFengcaiData;
	}

}
