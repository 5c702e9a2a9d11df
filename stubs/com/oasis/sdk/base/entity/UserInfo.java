/*
 * Stand-in for the OASIS platform SDK's signed-in user.
 */
package com.oasis.sdk.base.entity;

/**
 * Type, login type, error and message are fixed.
 */
public class UserInfo {

	private final String uid;
	private final String token;

	public UserInfo(String uid, String token) {
		this.uid = uid;
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public String getType() {
		return "guest";
	}

	public String getLoginType() {
		return "guest";
	}

	public String getError() {
		return "0";
	}

	public String getErr_msg() {
		return "";
	}
}
