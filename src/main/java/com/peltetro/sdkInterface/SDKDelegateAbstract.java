/*
 * Base implementation of SDKDelegateInterface that gives every method a default, so a subclass can
 * override only the calls its SDK supports. Most methods do nothing. initDelegate stores the
 * Activity and raises the flag read by isDelegateInited. setLogoutCallBackFunc keeps a callback in
 * a public field, and a few methods return fixed values. The PAY_* strings and getPayCodeDes cover
 * the same numeric payment result codes, and checkLoginJson tests a login response for usable
 * fields.
 */
package com.peltetro.sdkInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class  SDKDelegateAbstract implements SDKDelegateInterface {
	
	/**
	 * Set only by setLogoutCallBackFunc; setLogoutCallBack is a separate empty hook and does not
	 * touch it.
	 */
	public CallFunctionInterface mLogoutCallBackFuncObj;
	
	/**
	 * Null until one of the initDelegate overloads runs and stores the Activity here.
	 */
	protected Activity mainActivity;
	
	/**
	 * Payment result codes as decimal strings from 0 to 13; getPayCodeDes maps the same numbers
	 * back to these field names, so a new code needs an entry in both places.
	 */
	public String PAY_SUCCESS = "0";
	public String PAY_FAILED = "1";
	public String PAY_CANCELED = "2";
	public String PAY_DEALING = "3";
	public String PAY_TOKEN_TIMEOUT = "4";
	public String PAY_LOGIN_TIMEOUT = "5";
	public String PAY_INFO_NOT_ENOUGH = "6";
	public String PAY_PROCESS = "7";
	public String PAY_ALREADY_BUY = "8";
	public String PAY_ARGU_ERROR = "9";
	public String PAY_EXCEPTION = "10";
	public String PAY_UPGRADE = "11";
	public String PAY_CHECK_FAIL="12";
	public String PAY_CHECK_TIME_OUT="13";
	
	/**
	 * False until initDelegate runs; nothing in this class resets it, so sdkDestroy and onDestroy
	 * leave it true.
	 */
	protected boolean isDelegateInited = false;
	
	public SDKDelegateAbstract() {
	}

	public boolean isDelegateInited() {
		return isDelegateInited;
	}

	@Override
	public void initDelegate(Activity activity) {
		mainActivity = activity;
		isDelegateInited = true;
	}

	@Override
	public void initDelegate(Activity activity, Bundle savedInstanceState) {
		mainActivity = activity;
		isDelegateInited = true;
	}

	@Override
	public void initSDK() {
	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void sdkDestroy() {

	}

	@Override
	public void doSdkSwitchAccount(CallFunctionInterface lua) {

	}

	@Override
	public void initUserInfo(String userinfo) {

	}


	@Override
	public void buy(GoodItemInfo goodItemInfo, CallFunctionInterface lua) {

	}



	@Override
	public void showUserCenter(CallFunctionInterface lua) {

	}

	@Override
	public void initPaymentSdk(CallFunctionInterface lua) {
		
	}


	@Override
	public void getGooglePlayProductsInfo(CallFunctionInterface callback) {
		
	}

	@Override
	public Map<Integer, String> getElvaRegiestKey() {
		// A fresh map is built on each call, so a caller can change it without affecting later
		// calls.
		Map<Integer, String> regiestKeys = new HashMap<Integer, String>();
		
	    regiestKeys.put(1, "YOUR_ELVA_APP_KEY");  
	    regiestKeys.put(2, "support@helpdesk.example");  
	    regiestKeys.put(3, "YOUR_ELVA_APP_ID");  
	  
		return regiestKeys;
	}
	
	@Override
	public void trackEvent(String eventName, Map params) {
		
	}

	@Override
	public void setRoleData(RoleInfo roleinfo) {
		
		
	}

	@Override
	public SdkUserInfo getUserInfo() {
		// The base class always returns null here, so callers must handle the case of no user.
		return null;
	}

	@Override
	public String getGameChannel(){
		return "7";
	}

	@Override
	public void bindLoginCallback(CallFunctionInterface callback) {

	}

	@Override
	public void setLogoutCallBack(CallFunctionInterface callback) {

	}

	@Override
	public void gameExit(CallFunctionInterface callback){

	}

	@Override
	public void showMenu() {

	}

	@Override
	public void hideMenu() {

	}

	@Override
	public void handleIntent(Intent intent) {

	}

	@Override
	public void setLogoutCallBackFunc(CallFunctionInterface callback) {
		// The callback is only stored; nothing in this class invokes it.
		mLogoutCallBackFuncObj=callback;
	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void realgameExit(CallFunctionInterface callback) {

		// Invokes the callback once with an empty string to signal completion; a null callback is
		// skipped without error.
		if(callback != null){
			callback.callBack("");
		}
	}

	@Override
	public Boolean checkLoginJson(JSONObject ret)
	{
		//检查jsonObj格式是否正确
		int mark=0;
		// mark counts how many of accessToken, sessionId and uid are non-empty strings; each field
		// is read in its own try, so one missing or malformed field does not stop the others being
		// checked.
		JSONObject dataObj=null;
		String accessToken=null;
		String sessionId=null;
		String uid=null;
		try
		{
			// If ret is null, has no data entry, or data is not a JSONObject, the exception is
			// swallowed and dataObj stays null; each later getString then throws and is caught,
			// leaving mark at 0 and the result false.
			dataObj=(JSONObject) ret.get("data");
		}
		catch(Exception e)
		{
			
		}
		try
		{
			accessToken=dataObj.getString("accessToken");
			// An empty string fails this test and adds nothing to mark.
			if(!"".equals(accessToken)&accessToken!=null)
			{
				mark++;
			}
		}
		catch(Exception e)
		{
			
		}
		
		try
		{
			sessionId=dataObj.getString("sessionId");
			if(!"".equals(sessionId)&sessionId!=null)
			{
				mark++;
			}
		}
		catch(Exception e)
		{
			
		}
		try
		{
			uid=dataObj.getString("uid");
			if(!"".equals(uid)&uid!=null)
			{
				mark++;
			}
		}
		catch(Exception e)
		{
			
		}				
		
		// One non-empty field is enough: data {"uid":"42"} with the other two absent gives mark 1
		// and true.
		if(mark==0)
		{
			return false;	
		}
		else
		{
			return true;
		}
		
	}

	//渠道登录接口
    //param1: 渠道登录业务逻辑处理对象,一般为Lua端的渠道登录界面脚本			
    //param2: 渠道登录界面类型
    //param3: 是否强制执行SDK的登录方法
	public void doSdkLogin(CallFunctionInterface callback,float gameMode,float isForce){
		
	}

	/**
	 * Maps numeric codes 0 to 13 to their PAY_* names. A null or non-numeric sender keeps code at
	 * -1 and falls to the default branch. For example, "abc" gives "unkowncodeabc" and null gives
	 * "unkowncodenull".
	 */
	public String getPayCodeDes(String sender){
		String payCodeDes = "";
		int code = -1;
		try {
			// Surrounding spaces make the parse fail, so " 3" gives "unkowncode 3", while "3"
			// gives PAY_DEALING.
			code = Integer.valueOf(sender);
		} catch (Exception e) {
		}
		
		switch (code) {
		case 0:
			payCodeDes = "PAY_SUCCESS";
			break;
		case 1:
			payCodeDes = "PAY_FAILED";
			break;
		case 2:
			payCodeDes = "PAY_CANCELED";
			break;
		case 3:
			payCodeDes = "PAY_DEALING";
			break;
		case 4:
			payCodeDes = "PAY_TOKEN_TIMEOUT";
			break;
		case 5:
			payCodeDes = "PAY_LOGIN_TIMEOUT";
			break;
		case 6:
			payCodeDes = "PAY_INFO_NOT_ENOUGH";
			break;
		case 7:
			payCodeDes = "PAY_PROCESS";
			break;
		case 8:
			payCodeDes = "PAY_ALREADY_BUY";
			break;
		case 9:
			payCodeDes = "PAY_ARGU_ERROR";
			break;
		case 10:
			payCodeDes = "PAY_EXCEPTION";
			break;
		case 11:
			payCodeDes = "PAY_UPGRADE";
			break;
		case 12:
			payCodeDes="PAY_CHECK_FAIL";
			break;
		case 13:
			payCodeDes="PAY_CHECK_TIME_OUT";
			break;
		default:
			payCodeDes = "unkowncode" + sender;
			break;
		}
		return payCodeDes;
	}
	//检查是否安装客户端
	public boolean isPlatformInstalled(int platform){
		// Reports every platform as installed; the argument is not examined.
		return true;
	}
	//返回是否是AnySDK
	public boolean isAnySDK(){
		return false;
	}

	public boolean isTencentYYB(){
		return false;
	}

	public String getPushId(){
		return "4001";
	}

	/**
	 * Returns null rather than an empty string, unlike getGameName, so callers must accept null.
	 */
	public String getSDKName() {return null;}

	@Override
	public String getGameName(Context context){
		return "";
	}

	@Override
	public void checkCamerPermission(CallFunctionInterface lua,float permissionType){
	
	}
	
	public void shareGame(CallFunctionInterface callback,String picturePath){
		
	}

	public void openWebPage(String url,String timeOutUrl,String timeOutContent) {
	}
}
