package com.peltetro.sdkInterface;

/**
 * The signed-in user: the platform's uid and the login JSON text the login callback got.
 */
public class SdkUserInfo {

	private String sdkUid;
	private String string;

	public SdkUserInfo(String sdkUid, String string) {
		this.sdkUid = sdkUid;
		this.string = string;
	}

	public String getSdkUid() {
		return sdkUid;
	}

	public String getString() {
		return string;
	}
}
