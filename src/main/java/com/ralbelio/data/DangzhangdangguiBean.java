/*
 * Read-only JSON model for one directory entry, holding counts, scores, a name, a picture path and
 * a url. There are no setters; Jackson fills the annotated fields directly.
 */
package com.ralbelio.data;

import org.codehaus.jackson.annotate.JsonProperty;

public class DangzhangdangguiBean {

	/**
	 * An int, while study_count and sum_score arrive as strings.
	 */
	@JsonProperty("constitution_count")
	protected int constitution_count;
	@JsonProperty("directory_id")
	protected String directory_id;
	@JsonProperty("study_count")
	protected String study_count;
	@JsonProperty("sum_score")
	protected String sum_score;
	@JsonProperty("directory_name")
	protected String directory_name;
	@JsonProperty("directory_pic_path")
	protected String directory_pic_path;
	/**
	 * The JSON key is spelled "user_socre"; the annotation must match the server's key exactly.
	 */
	@JsonProperty("user_socre")
	protected int user_socre;
	@JsonProperty("url")
	protected String url;

	public String getUrl() {
		return url;
	}

	public int getUser_socre() {
		return user_socre;
	}

	public String getDirectory_id() {
		return directory_id;
	}

	public int getConstitution_count() {
		return constitution_count;
	}

	public String getSum_score() {
		return sum_score;
	}

	public String getDirectory_name() {
		return directory_name;
	}

	public String getDirectory_pic_path() {
		return directory_pic_path;
	}

	public String getStudy_count() {
		return study_count;
	}
	
}
