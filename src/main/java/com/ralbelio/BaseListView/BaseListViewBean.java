/*
 * Row data with only getters; nothing in this class assigns the three fields.
 */
package com.ralbelio.BaseListView;

/**
 * 列表一行的数据：图片地址、标题和描述
 */
public class BaseListViewBean {
	private String mImageUrl;
	private String mTitle;
	private String mDescription;

	public String getmImageUrl() {
		return mImageUrl;
	}

	public String getmTitle() {
		return mTitle;
	}

	public String getmDescription() {
		return mDescription;
	}
}
