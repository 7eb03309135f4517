/*
 * Serializable, Jackson-mapped description of a UI action: a type, a class name, a content view
 * name and string parameters. The setters setmFragmentName, setmContentName and setTag are aliases
 * that write the same fields as their counterparts.
 */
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
	private String actionType;

	@JsonProperty("fragmentName")
	private String fragmentName;

	@JsonProperty("contentName")
	private String contentName;

	@JsonProperty("parameters")
	private HashMap<String, String> parameters;

	public String getmActionType() {
		return actionType;
	}

	public void setmActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getFragmentName() {
		return fragmentName;
	}

	public void setFragmentName(String fragmentName) {
		this.fragmentName = fragmentName;
	}

	public void setmFragmentName(String fragmentName) {
		setFragmentName(fragmentName);
	}

	public String getContentName() {
		return contentName;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public void setmContentName(String contentName) {
		setContentName(contentName);
	}

	public HashMap<String, String> getmParameters() {
		return parameters;
	}

	public void setmParameters(HashMap<String, String> parameters) {
		this.parameters = parameters;
	}

	public void setTag(HashMap<String, String> tag) {
		setmParameters(tag);
	}

	@Override
	public Object clone() {
		try {
			// Object.clone makes a shallow copy, so the clone shares the same parameters map and a
			// change made through one is seen by the other.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot be reached, because the class implements Cloneable.
			throw new AssertionError(e);
		}
	}
}
