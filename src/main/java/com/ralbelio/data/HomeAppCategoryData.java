/*
 * JSON model for the home screen that pairs a title with an array of GroupAppData groups. It also
 * offers a lazily created shared instance and the IGrouApp interface for group views.
 */
package com.ralbelio.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class HomeAppCategoryData implements Serializable {

	/**
	 * Lazily created and not synchronized; the instance it returns starts with null fields unless
	 * someone assigns them.
	 */
	private static HomeAppCategoryData mInstance = null;

	/**
	 * The JSON key is spelled "homeTittle".
	 */
	@JsonProperty("homeTittle")
	public String mTitle;

	@JsonProperty("homeData")
	public GroupAppData[] mTitleData;

	public HomeAppCategoryData() {

	}

	public GroupAppData[] getGroupViewTitleData() {

		return mTitleData;
	}

	public static HomeAppCategoryData getInstance() {

		return mInstance == null ? (mInstance = new HomeAppCategoryData()) : mInstance;
	}

	/**
	 * Contract for an object that supplies a title text, an image resource id and its group items.
	 */
	public static interface IGrouApp {

		String getTitleText();

		int getTitleImageResourceID();

		GroupAppData[] getGroupItemData();
	}
}
