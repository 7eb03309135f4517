/*
 * JSON model for a list of ad entries under the key "VitoAd", where each entry has an image URL,
 * text and an Action. Both classes are Serializable.
 */
package com.ralbelio.data;

import com.ralbelio.action.Action;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class VitoAdBean implements Serializable {

	/**
	 * The key starts with a capital letter and must match the JSON exactly.
	 */
	@JsonProperty("VitoAd")
	private List<VitoAdData> mAdDataList;

	public List<VitoAdData> getAdDataList() {
		return mAdDataList;
	}

	public void setAdDataList(List<VitoAdData> adDataList) {
		this.mAdDataList = adDataList;
	}

	/**
	 * Static nested class, so Jackson can create it on its own.
	 */
	public static class VitoAdData implements Serializable {

		@JsonProperty("cImageResUrl")
		private String mImageResUrl;

		@JsonProperty("cText")
		private String mText;

		/**
		 * Java serialization of a VitoAdData also serializes this field, which throws
		 * NotSerializableException unless Action is Serializable.
		 */
		@JsonProperty("action")
		private Action action;
		
		public String getImageResUrl() {
			return mImageResUrl;
		}

		public void setImageResUrl(String imageResUrl) {
			mImageResUrl = imageResUrl;
		}

		public String getText() {
			return mText;
		}

		public void setText(String text) {
			mText = text;
		}

		public Action getAction() {
			return action;
		}

		public void setAction(Action action) {
			this.action = action;
		}

	}
}
