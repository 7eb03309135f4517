/*
 * Read-only JSON model for one test entry, holding an id, title, a test flag, a score and a time,
 * filled by Jackson through the field annotations.
 */
package com.ralbelio.data;

import org.codehaus.jackson.annotate.JsonProperty;

public class TestSecondBean {

	@JsonProperty("id")
	private String id;
	@JsonProperty("title")
	private String title;
	/**
	 * A string rather than a boolean, so callers must compare its text.
	 */
	@JsonProperty("isTest")
	private String isTest;
	@JsonProperty("score")
	private int score;
	@JsonProperty("operTime")
	private String operTime;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getIsTest() {
		return isTest;
	}

	public int getScore() {
		return score;
	}

	public String getOperTime() {
		return operTime;
	}

}
