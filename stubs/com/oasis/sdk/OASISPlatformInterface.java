/*
 * Stand-in for the OASIS platform SDK's listener interface: what the platform calls back.
 */
package com.oasis.sdk;

import com.oasis.sdk.base.entity.FBPageInfo;
import com.oasis.sdk.base.entity.UserInfo;

/**
 * The platform class calls only reloadGame, getExtendValue and paymentCallback.
 */
public interface OASISPlatformInterface {

	void connectCallbak(String userId, int connectionResult, String errMsg);

	void quitApplication(int code, String msg);

	void reloadGame(UserInfo userInfo);

	void paymentCallback(String productId, int resultCode, String msg);

	void getExtendValue(String productId, String messageParam, String info, String inputArea, OasisCallback callback);

	void fbRequestCallback(int requestAction, int resultCode, String fbRequestId);

	void fbFriendsListCallback(int type, int resultCode, FBPageInfo fbPageInfo);
}
