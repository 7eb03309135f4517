/*
 * Serializable user record parsed from JSON, holding only userId and userName; a field stays null
 * when its key is absent.
 */
package com.ralbelio.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class LoginInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonProperty("userId")
	private String userId;
	@JsonProperty("userName")
	private String userName;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
}
