/*
 * One score row parsed from JSON; all three values, including score and opertime, are kept as
 * strings exactly as sent.
 */
package com.ralbelio.data;

import org.codehaus.jackson.annotate.JsonProperty;

public class MyScoreBean {

	@JsonProperty("directoryname")
	private String directoryname;
	@JsonProperty("score")
	private String score;
	@JsonProperty("opertime")
	private String opertime;

	public String getDirectoryname() {
		return directoryname;
	}

	public String getScore() {
		return score;
	}

	public String getOpertime() {
		return opertime;
	}
}
