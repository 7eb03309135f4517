/*
 * Jackson-mapped app entry that can nest further entries under "items", so one class serves both a
 * group and its members. Image names are kept as strings and turned into drawable ids on every
 * call.
 */
package com.ralbelio.data;

import com.ralbelio.action.Action;
import com.ralbelio.dangjian.utils.Utils;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 一个应用（或一组应用）：标题，选中和未选中时的图片名，点击后的动作，组内的子项
 */
public class GroupAppData implements HomeAppCategoryData.IGrouApp, Serializable {

	private static final long serialVersionUID = 1L;

	@JsonProperty("title")
	private String mTitleText;

	@JsonProperty("image")
	private String mTitleImage;

	@JsonProperty("imageNor")
	private String mTitleImageNor;

	@JsonProperty("action")
	private Action mAction;

	@JsonProperty("items")
	private GroupAppData[] mGroupItemData;

	@Override
	public String getTitleText() {
		return mTitleText;
	}

	@Override
	public int getTitleImageResourceID() {
		// Returns 0 when the name is missing or unknown, and callers must accept that.
		return Utils.getImageResourceID(mTitleImage);
	}

	public int getTitleImageNorResourceID() {
		return Utils.getImageResourceID(mTitleImageNor);
	}

	public Action getmAction() {
		return mAction;
	}

	@Override
	public GroupAppData[] getGroupItemData() {
		// Null when the JSON has no "items" key.
		return mGroupItemData;
	}
}
