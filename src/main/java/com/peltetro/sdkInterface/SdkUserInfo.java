package com.peltetro.sdkInterface;

/**
 * The signed-in user: the platform's uid and the login JSON text the login callback got.
 */
public class SdkUserInfo {

	private String sdkUid;
	private String loginJson;

	public SdkUserInfo(String sdkUid, String loginJson) {
		this.sdkUid = sdkUid;
		this.loginJson = loginJson;
	}

	public String getSdkUid() {
		return sdkUid;
	}

	public String getLoginJson() {
		return loginJson;
	}
}
