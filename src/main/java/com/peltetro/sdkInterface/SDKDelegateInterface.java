/*
 * Declares the contract between the game and a platform SDK. It covers forwarding of Activity
 * lifecycle events, login, payment, account and menu actions, analytics, and assorted queries.
 * Most actions report back through CallFunctionInterface callbacks. SDKDelegateAbstract supplies a
 * default for every method.
 */
package com.peltetro.sdkInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

import org.json.JSONObject;

public interface SDKDelegateInterface {

	

	/**
	 * In SDKDelegateAbstract, either overload stores the Activity and sets the flag that
	 * isDelegateInited reports.
	 */
	public void initDelegate(Activity activity);
	public void initDelegate(Activity activity,Bundle savedInstanceState);
	public void initSDK();
	public void onCreate();
	public void onResume();
	public void onPause();
	public void onStop();
	public void onRestart();
	public void onStart();
	public void onDestroy();
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	public void sdkDestroy();
	public void doSdkSwitchAccount(CallFunctionInterface cb);
	public void initUserInfo(String roleInfoJSON);
	public void buy(GoodItemInfo goodItem,CallFunctionInterface paycb);
	public void showUserCenter(CallFunctionInterface callBackObj);
	public void initPaymentSdk(CallFunctionInterface initCB);
	public void getGooglePlayProductsInfo(CallFunctionInterface callback);
	public Map<Integer, String> getElvaRegiestKey();
	public void trackEvent(String eventId,Map event);
	public void setRoleData(RoleInfo roleinfo);
	public SdkUserInfo getUserInfo();
	public String getGameChannel();
	public boolean isDelegateInited();
	public void bindLoginCallback(CallFunctionInterface callback);
	/**
	 * setLogoutCallBack and setLogoutCallBackFunc are separate entries; only setLogoutCallBackFunc
	 * keeps its callback in SDKDelegateAbstract.
	 */
	public void setLogoutCallBack(CallFunctionInterface callback);
	public void gameExit(CallFunctionInterface callback);
	public void showMenu();
	public void hideMenu();
	public void handleIntent(Intent intent);
	public void setLogoutCallBackFunc(CallFunctionInterface callback);
	public void onNewIntent(Intent intent);
	public void realgameExit(CallFunctionInterface callback);
	/**
	 * Returns a boxed Boolean; the base version yields true when at least one of accessToken,
	 * sessionId or uid under data is a non-empty string.
	 */
	public Boolean  checkLoginJson(JSONObject ret);
	public void doSdkLogin(CallFunctionInterface callback,float gameMode,float isForce);
	/**
	 * Turns a numeric result string into its PAY_* name, or into unkowncode followed by the input
	 * when no code matches.
	 */
	public String getPayCodeDes(String sender);
	public boolean isPlatformInstalled(int platform);
	public boolean isAnySDK();
	public boolean isTencentYYB();
	public String getPushId();
	public String getSDKName();
	public String getGameName(Context context);
	public void checkCamerPermission(CallFunctionInterface callback, float permissionType);
	public void shareGame(CallFunctionInterface callback,String picturePath);
	public void openWebPage(String serviceType,String serverCode,String webShowTimeOutContent);
	
}
