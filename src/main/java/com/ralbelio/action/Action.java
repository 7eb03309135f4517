package com.ralbelio.action;

import java.io.Serializable;
import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 界面动作：动作类型（Fragment、Activity、LoginOut），要打开的类名，放置Fragment的视图名，以及传给它的参数
 */
public class Action implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	@JsonProperty("actionType")
	private String mActionType;

	@JsonProperty("fragmentName")
	private String mFragmentName;

	@JsonProperty("contentName")
	private String mContentName;

	@JsonProperty("parameters")
	private HashMap<String, String> mParameters;

	public String getmActionType() {
		return mActionType;
	}

	public void setmActionType(String actionType) {
		mActionType = actionType;
	}

	public String getFragmentName() {
		return mFragmentName;
	}

	public void setFragmentName(String fragmentName) {
		mFragmentName = fragmentName;
	}

	public void setmFragmentName(String fragmentName) {
		setFragmentName(fragmentName);
	}

	public String getContentName() {
		return mContentName;
	}

	public void setContentName(String contentName) {
		mContentName = contentName;
	}

	public void setmContentName(String contentName) {
		setContentName(contentName);
	}

	public HashMap<String, String> getmParameters() {
		return mParameters;
	}

	public void setmParameters(HashMap<String, String> parameters) {
		mParameters = parameters;
	}

	public void setTag(HashMap<String, String> tag) {
		setmParameters(tag);
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
