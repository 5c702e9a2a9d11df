/*
 * Hosts the Cocos2d-x game activity and gives Lua a set of static entry points, reached through
 * the Java bridge, most of which forward to one SDKDelegateInterface that initAndCreate builds by
 * reflection. Shared static state links the calls: mContext holds the running activity,
 * sdkDelegate holds the delegate, pushToken holds the push id, and the pair _luaCallFuncId and
 * _arguString holds a pending Lua answer that doLuaCallback posts to the GL thread. onCreate must
 * run before the static entry points, since nearly all of them go through mContext. Picking a
 * photo spans localPhoto or takePhoto and then two passes through onActivityResult, one for the
 * pick and one for the crop, before Lua gets a file path. The lifecycle callbacks forward to the
 * delegate and to ReYunGame, and they register or drop the push broadcast receivers.
 */
package com.peltetro.wol;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peltetro.sdkInterface.APNUtil;
import com.peltetro.sdkInterface.CallFunctionInterface;
import com.peltetro.sdkInterface.GoodItemInfo;
import com.peltetro.sdkInterface.LuaFunctionWrap;
import com.peltetro.sdkInterface.RoleInfo;
import com.peltetro.sdkInterface.SDKDelegateInterface;
import com.peltetro.sdkInterface.SdkUserInfo;
import com.peltetro.sdkInterface.UrlRequest;
import com.pushwoosh.BasePushMessageReceiver;
import com.pushwoosh.BaseRegistrationReceiver;
import com.pushwoosh.PushManager;
import com.pushwoosh.fragment.PushEventListener;
import com.reyun.common.CommonUtil;
import com.reyun.sdk.ReYunGame;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.cs30.elva.chatservice.ElvaChatServiceHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.utils.PSNative;
import org.json.JSONException;
import org.json.JSONObject;

public class  Wolo  extends Cocos2dxActivity implements PushEventListener {
	/**
	 * The running activity, set in onCreate. The static methods reach the activity, its assets and
	 * its threads only through this field, so they need onCreate to have run first.
	 */
	private static Wolo mContext;

	private static SDKDelegateInterface elvaUserId;
	private static SDKDelegateInterface elvaServerId;
	private static SDKDelegateInterface elvaUserName;
	// 是否在后台启动
	private static boolean mIsActive = true;

	/**
	 * Holds the most recent login-related Lua wrapper. setLogoutCallBackFunc, login,
	 * doSdkSwitchAccount and showUserCenter each overwrite it, so only the last one is kept here.
	 */
	private static LuaFunctionWrap _luaLogInFuncObj;

	private static TelephonyManager tm;
	// 推送的用户id
	private static String deviceId;
	/**
	 * Id of the Lua function that the next doLuaCallback answers. The photo, save, copy and
	 * device-id calls all share it, so it belongs to whichever of them ran last.
	 */
	private static int _luaCallFuncId;
	/**
	 * Argument string for the next doLuaCallback. Some callers set it early as a failure value
	 * (savePhotos sets "-1"), and a later success overwrites it.
	 */
	private static String _arguString;
	/**
	 * Empty until initPushwoosh reads the token or doOnRegistered reports a registration id.
	 * getXingeCID sends whatever it holds at the time of the call.
	 */
	private static String pushToken = "";
	/**
	 * Target box for the cropped photo, set by setImageSize. A value of zero means unset, and
	 * checkImageSize replaces it with 144.
	 */
	private static int _width, _height;
	private static final String TAG = "ImagePicker";
	/**
	 * Name of the cached image under the app files dir. localPhoto and takePhoto set it to
	 * "_imageCache.png", and a cancelled pick clears it.
	 */
	private static String _fileName;
	/**
	 * Content URI that insertPhotoIntoGallery gets back for the camera shot. It is the input of
	 * the crop step that follows.
	 */
	private Uri uriOfSavedPhoto;

	/**
	 * Root that copyFile writes under. initCcsPath sets it, and copyCcsToSDCard clears it again
	 * once the copy is done.
	 */
	public static String _baseDir;

	/**
	 * Set by getStorageDirectory to the external storage root, or to root + "/wolo" when that
	 * folder exists or could be made. It keeps its previous value when storage is not usable.
	 */
	private static String storageDirectory;

	/**
	 * The three request codes tell onActivityResult which step of the photo flow has returned.
	 * CROP is only started by the gallery and camera branches.
	 */
	private final static int PICTURE_GALLERY = 30;
	private final static int CAMERA_CAPTURE = 31;
	private final static int CROP = 32;
	private static boolean activityDone = false;
	private static boolean stateStorage = false;

	/**
	 * A partial wake lock keeps the CPU running but not the screen. It is created in onCreate,
	 * acquired in onResume and released in onPause.
	 */
	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;
	/**
	 * Built in initAndCreate from a class loaded by name. It stays null if that class is missing
	 * or cannot be created, which is why most entry points check it first.
	 */
	private static SDKDelegateInterface sdkDelegate;
	/**
	 * An instance flag, so each new activity instance runs initAndCreate once. initAndCreate
	 * clears it at entry.
	 */
	private boolean needInitSdkDelegate = true;
	private ImageView _welcomPage;
	private Handler welcomHandler;
	private LinearLayout _WelcomLayout;
	private Object welcomPage;
	private LinearLayout _webLayout;
	private WebView _webView;

	static {
		// Loads the native libraries when the class is first initialised, before the engine makes
		// any native call. The voice library is loaded before the game library.
		System.loadLibrary("GCloudVoice");
		System.loadLibrary("game");
	}

	/**
	 * Reports "true" or "false" to Lua on the GL thread, where bridge calls are made. It forces
	 * the flag to false when the delegate reports a particular SDK name, and it then releases the
	 * Lua function, so each id is answered once. It reads sdkDelegate without a null check, so the
	 * delegate must exist.
	 */
	public static void isActive(final int luaCallFuncID) {

		mContext.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if ("CAOHUA".equals(sdkDelegate.getSDKName()) ){
					mIsActive = false;
				}
				Log.i("mIsActive = ", sdkDelegate.getSDKName() +"  "+ mIsActive);
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallFuncID,
						Boolean.toString(mIsActive));
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallFuncID);
			}
		});

	}

	/**
	 * Answers at once on the caller's thread through LuaFunctionWrap rather than through
	 * doLuaCallback. With no delegate it answers "unkown".
	 */
	public static void getSdkName(int luaCallFuncID) {
		CallFunctionInterface callBackObj = new LuaFunctionWrap(luaCallFuncID, mContext);
		if (sdkDelegate != null) {
			callBackObj.callBack(sdkDelegate.getSDKName());
		} else {
			callBackObj.callBack("unkown");
		}
	}

	// 获取系统语言

	public static void getSystemLanguage(final int luaCallFuncID) {
		Locale locale = Locale.getDefault();
		// getLanguage gives the language code of the default locale, for example "en" for English
		// or "zh" for Chinese.
		final String language = locale.getLanguage();

		mContext.runOnGLThread(new Runnable() {
			@Override
			public void run() {

				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallFuncID, language);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallFuncID);
			}
		});

	}

	// 获取系统Location

	public static void getSimCountryIso(final int luaCallFuncID) {
		Locale locale = Locale.getDefault();
		// This is the country of the default locale, not of the SIM. It can be empty when the
		// locale has no country, and "US" is a typical value.
		final String iso = locale.getCountry();
		Log.d("****getSimCountryIso", " iso" + iso);
		mContext.runOnGLThread(new Runnable() {
			@Override
			public void run() {

				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallFuncID, iso);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallFuncID);
			}
		});

	}

	// 获取CardInfo状态

	public static void getIMEI(int luaCallFuncID) {
		// Lua gets the ANDROID_ID setting, or an empty string if the lookup throws.
		String androidId = "";
		try {
			androidId = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {

		}

		Log.d("***getIMEI:", androidId);
		CallFunctionInterface callBackObj = new LuaFunctionWrap(luaCallFuncID, mContext);
		callBackObj.callBack(androidId);

	}

	/**
	 * Clears release on the wrapper before handing it to the delegate, as bindLoginCallback,
	 * setLogoutCallBackFunc and shareGame also do for callbacks the delegate answers later. A
	 * delegate exception is swallowed, and nothing then reaches Lua.
	 */
	public static void checkCamerPermission(final int luaCallFuncID, final float permissionType) {
		LuaFunctionWrap luaCallFuncObj = new LuaFunctionWrap(luaCallFuncID, mContext);
		luaCallFuncObj.release = false;
		if (sdkDelegate != null) {
			try {
				sdkDelegate.checkCamerPermission(luaCallFuncObj, permissionType);
			} catch (Exception e) {
			}
		}

	}

	// 获取CardInfo状态

	public static String getDeviceId_2() {
		// Returns the same ANDROID_ID value as getIMEI, but as a plain return value. onCreate
		// stores it as deviceId, and the stage report reads it again for each request.
		return Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static Object getJavaActivity() {
		return mContext;
	}

	/**
	 * Lets the delegate parse userInfoStr first and then sends Lua the login JSON of the resulting
	 * user info. Nothing is called back when there is no delegate.
	 */
	public static void initUserInfo(String userInfoStr, int userInfoCallbackId) {
		if (sdkDelegate != null) {
			sdkDelegate.initUserInfo(userInfoStr);
			SdkUserInfo userInfo = sdkDelegate.getUserInfo();
			LuaFunctionWrap luaObj = new LuaFunctionWrap(userInfoCallbackId, mContext);
			if (luaObj != null) {
				luaObj.callBack(userInfo.getLoginJson());
			}
		}
	}

	public static void openGetui() {

	}

	/**
	 * Builds "deviceId|channel|versionName", for example "abc123|GP|1.2.0". The prefix becomes
	 * "devicedId" when deviceId is null, and the channel is empty when there is no delegate. The
	 * answer goes out through doLuaCallback, so it reaches Lua on the GL thread.
	 */
	public static void getDeviceIdAndChannel(final int luaFuncId) {

		String _channelName = "";
		String prefix = "devicedId";
		if (deviceId != null) {
			prefix = deviceId;
		}
		_luaCallFuncId = luaFuncId;
		if (sdkDelegate != null) {
			_channelName = sdkDelegate.getSDKName();
		}

		String ret = prefix + "|" + _channelName + "|" + mContext.getVersion();
		Log.e("DEV", ret);
		_arguString = ret;
		doLuaCallback();
	}

	/**
	 * Answers with "token;sdkName", so before registration the answer starts with ";". It reads
	 * sdkDelegate without a null check.
	 */
	public static void getXingeCID(final int luaFuncId) {
		Log.i("TPush", "getXingeCID");
		_luaCallFuncId = luaFuncId;
		Log.e("TPush", "+++ token = " + pushToken);
		_arguString = pushToken + ";" + sdkDelegate.getSDKName();
		doLuaCallback();
	}

	public static void showOASAssist() {
		if (sdkDelegate != null) {
			sdkDelegate.showMenu();
		}
	}

	public static void hideOASAssist() {
		if (sdkDelegate != null) {
			sdkDelegate.hideMenu();
		}
	}

	public static void trackEvent(String eventName, String eventArgus) {
		Log.e("OAS", "trackEvent:eventName=" + eventName + " eventArgus:" + eventArgus);
		if (sdkDelegate != null) {
			sdkDelegate.trackEvent(eventArgus, null);
		}
	}

	public static void openWebPage(final String pid, final String serverCode, final String webURL) {
		if (sdkDelegate != null) {
			sdkDelegate.openWebPage(pid, serverCode, webURL);
		}
	}

	/**
	 * Copies the named image out of the assets and hands the copy's path to the delegate. If the
	 * copy throws, path stays "" and the delegate still gets called with it.
	 */
	public static void shareGame(final int luaCallFuncID, final String pngPath,final String fullpath) {
		Log.e("", "shareFacebook " + pngPath);
		final LuaFunctionWrap luaCallFuncObj = new LuaFunctionWrap(luaCallFuncID, mContext);
		luaCallFuncObj.release = false;

		String path = "";
		try {
			path = CopyGameScreenPic(pngPath);
			Log.d("copyend ", " path: " + path);
		} catch (Exception e) {
		}
		if (sdkDelegate != null) {			
			sdkDelegate.shareGame(luaCallFuncObj, path);		
		}
	}

	/**
	 * Copies assets/res/images/login/bg/<picName> to <external root>/mnt/sdcard/<picName> and
	 * returns that path, creating the folder when needed. When external storage is not mounted,
	 * nothing is copied and "/mnt/sdcard/" is returned. A missing asset throws IOException to the
	 * caller.
	 */
	public static String CopyGameScreenPic(String picName) throws IOException {
		String pathString = "/mnt/sdcard/";
		boolean sdExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		InputStream input = null;
		OutputStream output = null;
		if (sdExist) {
			File dir;
			pathString = Environment.getExternalStorageDirectory() + "/mnt/sdcard/";
			dir = new File(pathString);
			if (!dir.exists()) {
				Log.d("create dir", " *** ");
				dir.mkdirs();
			} else {
				Log.d(" dir exist", " *** ");
			}
			pathString += picName;
			File destFile = new File(pathString);			
			input = mContext.getAssets().open("res/images/login/bg/" + picName);
			output = new FileOutputStream(destFile);
			try {
				byte[] buffer = new byte[1024];
				int count = 0;
				// Copies in 1024-byte chunks. The > 0 test ends the loop at end of stream, when
				// read returns -1.
				while ((count = input.read(buffer)) > 0) {
					Log.d(TAG, " count:" + count);
					output.write(buffer, 0, count);
				}
				output.flush();
			} finally {
				// The finally block closes both streams even when a write fails.
				input.close();
				output.close();
			}
			return pathString;
		} else {
			return "/mnt/sdcard/";
		}
	}

	public static void onInitRY(String gameChannel) {
	}

	/**
	 * Any positive sex value maps to M and all others map to F, so 1 gives M and 0 or -1 give F.
	 * SDK exceptions are swallowed here, but onLoginRY lets them through.
	 */
	public static void onRegisterRY(String pid, final String accountType, float sex, String kid) {
		Log.e("RY", "onRegister:pid=" + pid + ",accountType=" + accountType + ",sex=" + sex + ",server=" + kid);
		ReYunGame.Gender gender = ReYunGame.Gender.F;
		if (sex > 0)
			gender = ReYunGame.Gender.M;
		try {
			ReYunGame.setRegisterWithAccountID(pid, accountType, gender, "0", kid, "");
		} catch (Exception e) {
		}
	}

	public static void onLoginRY(String pid, float level, float sex, String kid) {
		Log.e("RY", "onLoginRY:pid=" + pid + ",level=" + level + ",sex=" + sex + ",server=" + kid);
		// The level is truncated toward zero, so 12.7 is sent as 12.
		int lvl = (int) level;
		ReYunGame.Gender gender = ReYunGame.Gender.F;
		if (sex > 0)
			gender = ReYunGame.Gender.M;
		ReYunGame.setLoginWithAccountID(pid, lvl, kid, "", gender, "0");
	}

	/**
	 * The float status picks one of three states: below 1 gives a, exactly 1 gives c, above 1
	 * gives f. So 0 gives a, 1 gives c and 2 gives f, while 0.5 gives a and 1.5 gives f.
	 */
	public static void onMissionRY(String questId, float status, String questType) {
		Log.e("RY", "onMissionRY:questId=" + questId + ",status=" + status + ",questType=" + questType);
		ReYunGame.QuestStatus questStatus = ReYunGame.QuestStatus.c;
		if (status > 1)
			questStatus = ReYunGame.QuestStatus.f;
		if (status < 1)
			questStatus = ReYunGame.QuestStatus.a;
		ReYunGame.setQuest(questId, questStatus, questType);
	}

	public static void onUseRY(String itemId, float amount, float level, float price) {
		Log.e("RY", "onUseRY:itemId=" + itemId + ",amount=" + amount + ",level=" + level);
		// The amount is truncated toward zero, so 2.9 becomes 2.
		int currencyAmount = (int) amount;
		ReYunGame.setEconomy(itemId, currencyAmount, price);
	}

	public static void onRewardRY(String itemId, float amount, float level) {
		Log.e("RY", "onRewardRY:currency=" + itemId + ",amount=" + amount + ",level=" + level);
		int lvl = (int) level;
		// Reports a reward as a zero-cost payment with a fixed transaction id and payment type.
		// The reward amount goes in the virtual-currency slot with type "gem".
		ReYunGame.setPayment("0000-0000", "free", itemId, 0, amount, "gem", 0, lvl);
	}

	public static void onPurchaseRY(String transactionId, String currency, float payAmount, String itemType, float level, float iconAmount) {
		Log.e("RY", "onPurchaseRY:currency=" + currency + ",amout=" + payAmount + ",itemType=" + itemType + ",level=" + level + ",iconAmout"
				+ iconAmount);
		int lvl = (int) level;
		// The real money amount and the virtual currency amount are passed through unchanged as
		// floats. Only level is truncated.
		ReYunGame.setPayment(transactionId, "googleplayiap", currency, payAmount, iconAmount, itemType, 1, lvl);
	}

	public static void onEventRY(String eventId, String eventArgus) {
		Log.e("RY", "onEventRY:eventId=" + eventId + ",eventArgus=" + eventArgus);
		if (eventArgus == null || eventArgus.equals("")) {
			ReYunGame.setEvent(eventId, null);
		} else {
			Map<String, String> extra = new HashMap<String, String>();
			// Arguments use the form "k1:v1,k2:v2". Only items with exactly one colon are kept.
			// setEvent is called once, with all the kept pairs.
			String[] events = eventArgus.split(",");
			if (events.length != 0) {
				for (int i = 0; i < events.length; i++) {
					String[] eventKV = events[i].split(":");
					// Examples: "k1:v1,bad,k2:v2:x" keeps only {k1=v1}, "a:" splits to one part
					// and is dropped, and ":v" is kept with an empty key.
					if (eventKV.length == 2) {
						if (eventKV[0] == null || eventKV[1] == null) {
							ReYunGame.setEvent(eventId, null);
						} else {
							extra.put(eventKV[0], eventKV[1]);
						}
					}
				}
				if (!extra.isEmpty()) {
					ReYunGame.setEvent(eventId, extra);
				}
			}
		}
	}

	public static void initElvaArgus(String uid, float kid, String nName) {
		// All three setters share one try block, so if an earlier setter throws, the later ones
		// are skipped without notice. The server id is truncated to int.
		try {
			Log.e("HelloElva1", "onPurchaseRY:currency=");
			ElvaChatServiceHelper.setUserName(nName);
			Log.e("HelloElva2", "onPurchaseRY:currency=");
			ElvaChatServiceHelper.setServerId((int) kid);
			Log.e("HelloElva3", "onPurchaseRY:currency=");
			ElvaChatServiceHelper.setUserId(uid);
		} catch (Exception e) {
		}
	}

	// 打开Faq列表
	public static void showFaqs() {
		try {
			ElvaChatServiceHelper.showFAQList();
		} catch (Exception e) {	}
	}

	// 打开Elva客服对话框
	public static void showElva(String pid, float kingdomId, String name, String vip) {
		try {
			// The kingdom id is truncated to int, and the empty string fills a parameter that has
			// no counterpart in this call.
			ElvaChatServiceHelper.showElvaChatServiceFrom2dx("Elva", name, pid, "", (int) kingdomId, vip);
		} catch (Exception e) {
		}

	}

	// 打开单个FAQ问题
	public static void showSingleFaq(String faqId) {
		try {
			ElvaChatServiceHelper.showFAQ(faqId);
		} catch (Exception e) {
		}
	}

	// 打开Faq列表中的某一种类
	public static void showFAQSection(String sectionId) {
		try {
			ElvaChatServiceHelper.showFAQSection(sectionId);
		} catch (Exception e) {
		}
	}

	// 打开对话历史对话框
	public static void showConversation(String gameUid, float gameKid) {
		int kid = (int) gameKid;
		try {
			ElvaChatServiceHelper.showConversation(gameUid, kid);
		} catch (Exception e) {
		}
	}

	/**
	 * The wrapper keeps release false so that the delegate can answer through it later. It is not
	 * stored here; the delegate holds it.
	 */
	public static void bindLoginCallback(int luaCallFuncId) {
		Log.d("**bindLoginCallback", "**loginCallbackId: " + luaCallFuncId);
		LuaFunctionWrap luaCallFuncObj = new LuaFunctionWrap(luaCallFuncId, mContext);
		luaCallFuncObj.release = false;
		if (sdkDelegate != null) {
			sdkDelegate.bindLoginCallback(luaCallFuncObj);
		}
	}

	/**
	 * The wrapper goes into the shared _luaLogInFuncObj, so the next login, doSdkSwitchAccount or
	 * showUserCenter replaces this reference, though the delegate has already been given it.
	 */
	public static void setLogoutCallBackFunc(int luaCallFuncId) {
		_luaLogInFuncObj = new LuaFunctionWrap(luaCallFuncId, mContext);
		_luaLogInFuncObj.release = false;
		if (sdkDelegate != null) {
			sdkDelegate.setLogoutCallBackFunc(_luaLogInFuncObj);
		}
	}

	/**
	 * Reports stage "8.3" before the delegate login starts. The Java callback reports "8.4" with
	 * the accessToken, sessionId, uid and errMsg found under the "data" object of the result.
	 * Fields that are missing stay null, or "" for errMsg. A result that is not such JSON reports
	 * "log decode json failed" instead. With no delegate, or one that is not initialised, the
	 * login never starts and Lua gets no answer.
	 */
	public static void login(int luaCallFuncID, final float gameMode, float isForce) {
		_luaLogInFuncObj = new LuaFunctionWrap(luaCallFuncID, mContext);
		_luaLogInFuncObj.setJavaCallBack(new CallFunctionInterface.CallBack() {
			@Override
			public void exec(String result) {
				Log.d("exec.", "执行了 CallFunctionInterface.CallBack");
				try {
					JSONObject returnObj = new JSONObject(result);
					JSONObject dataObj = (JSONObject) returnObj.get("data");
					String accessToken = null;
					try {
						accessToken = dataObj.getString("accessToken");
					} catch (JSONException e) {
					}
					String sid = null;
					try {
						sid = dataObj.getString("sessionId");
					} catch (JSONException e) {
					}
					String cuid = null;
					try {
						cuid = dataObj.getString("uid");
					} catch (JSONException e) {
					}
					String errms = "";
					try {
						errms = dataObj.getString("errMsg");
					} catch (JSONException e) {
					}
					// Uses the five-argument report, which sends even when the delegate is not
					// initialised. The four-argument form used for "8.3" sends only when it is.
					mContext.sendStageInfomation("8.4", accessToken, sid, cuid, errms);
				} catch (Exception e) {
					try {
						mContext.sendStageInfomation("8.4", "", "", "", "log decode json failed");
					} catch (IOException e1) {
					}
				}
			}
		});
		try {
			mContext.sendStageInfomation("8.3", "", "", "");
		} catch (IOException e1) {
		}
		if (sdkDelegate != null && sdkDelegate.isDelegateInited()) {
			sdkDelegate.doSdkLogin(_luaLogInFuncObj, gameMode, isForce);
		} 
	}


	public static void doSdkSwitchAccount(int luaCallFuncID) {
		_luaLogInFuncObj = new LuaFunctionWrap(luaCallFuncID, mContext);
		if (sdkDelegate != null && sdkDelegate.isDelegateInited()) {
			sdkDelegate.doSdkSwitchAccount(_luaLogInFuncObj);
		}

	}

	public static void loginWithFacebook(int luaCallFuncID) {

	}

	public static void loginWithEmail(int luaCallFuncID) {

	}

	public static void showUserCenter(final int luaCallFuncID) {
		_luaLogInFuncObj = new LuaFunctionWrap(luaCallFuncID, mContext);
		if (sdkDelegate != null && sdkDelegate.isDelegateInited()) {
			sdkDelegate.showUserCenter(_luaLogInFuncObj);
		}
	}

	public static void initPaymentSdk(int luaCallFuncID) {
		LuaFunctionWrap luaCallBackObj = new LuaFunctionWrap(luaCallFuncID, mContext);
		if (sdkDelegate != null && sdkDelegate.isDelegateInited()) {
			sdkDelegate.initPaymentSdk(luaCallBackObj);
		}
	}

	public static void getGooglePlayProductsInfo(int luaCallFuncID) {
		LuaFunctionWrap luaCallBackObj = new LuaFunctionWrap(luaCallFuncID, mContext);
		if (sdkDelegate != null && sdkDelegate.isDelegateInited()) {
			sdkDelegate.getGooglePlayProductsInfo(luaCallBackObj);
		}
	}

	/**
	 * moneyAmount must parse as an integer, and it is multiplied by 100, so "6" becomes "600". A
	 * value like "6.5" throws NumberFormatException out of buy before the delegate is called. The
	 * pos, bag and layer fields are set only when they are non-null.
	 */
	public static void buy(final int luaCallFuncID, String productId, String throughCargo, String productName, String notifyUri, String appOrderId,
			String moneyAmount, String gameUserName, String productDes, String gamePid, String sign, String sign_type, String createTime,
			String accessKey, String transNo, String kid, String productPos, String productBag, String productLay ) {
		final GoodItemInfo goodInfo = new GoodItemInfo();
		goodInfo.setAppOrderId(appOrderId);
		goodInfo.setNotifyUri(notifyUri);
		goodInfo.setProductId(productId);
		goodInfo.setProductName(productName);
		goodInfo.setGameUserName(gameUserName);
		goodInfo.setProductDes(productDes);
		goodInfo.setMoneyAmount(String.valueOf((Integer.valueOf(moneyAmount)) * 100));

		goodInfo.setThroughCargo(throughCargo);
		goodInfo.setGamePid(gamePid);
		goodInfo.setSign(sign);
		goodInfo.setSign_type(sign_type);
		goodInfo.setCreateTime(createTime);
		goodInfo.setAccessKey(accessKey);
		goodInfo.setTransNo(transNo);
		goodInfo.setKid(kid);
		if (productPos != null)
			goodInfo.setProductPos(productPos);
		if (productBag != null)
			goodInfo.setProductBag(productBag);
		if (productLay != null)
			goodInfo.setProductLay(productLay);
	
		final int callId = luaCallFuncID;

		LuaFunctionWrap luaCallFuncObj = new LuaFunctionWrap(callId, mContext);
		// The Java callback reports stage "8.3" with the SDK result. Stage "8.2" is sent only
		// after delegate.buy returns, so a delegate that answers synchronously produces "8.3"
		// before "8.2". This overload does not need isDelegateInited and swallows reporting
		// errors.
		luaCallFuncObj.retain();
		luaCallFuncObj.setJavaCallBack(new CallFunctionInterface.CallBack() {
			@Override
			public void exec(String result) {
				try {
					SdkUserInfo userInfo = sdkDelegate.getUserInfo();
					mContext.sendPaymentInfoToStage("8.3", userInfo.getSdkUid(), goodInfo, result);
				} catch (Exception e) {
				}
			}
		});
		if (sdkDelegate != null) {
			sdkDelegate.buy(goodInfo, luaCallFuncObj);
			try {
				mContext.sendPaymentInfoToStage("8.2",sdkDelegate.getUserInfo().getSdkUid(), goodInfo,null);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Builds a comma-terminated list of the platform numbers the delegate reports as installed:
	 * "1,2," for both, "2," for only the second, "" for none. Lua is not called back at all when
	 * the delegate is missing or not initialised.
	 */
	public static void isPlatformInstalled(final int callBackFunctionId) {
		if (sdkDelegate != null && sdkDelegate.isDelegateInited()) {
			String installed = "";
			if (sdkDelegate.isPlatformInstalled(1)) {
				installed += "1" + ",";
			}
			if (sdkDelegate.isPlatformInstalled(2)) {
				installed += "2" + ",";
			}
			LuaFunctionWrap luaCallFuncObj = new LuaFunctionWrap(callBackFunctionId, mContext);
			luaCallFuncObj.callBack(installed);
		}
	}

	/**
	 * Same flow as the longer buy overload, but without the optional pos, bag and layer fields. It
	 * needs an initialised delegate, and it does not catch errors thrown by the reporting calls.
	 */
	public static void buy(final int luaCallFuncID, String productId, String throughCargo, String productName, String notifyUri, String appOrderId,
			String moneyAmount, String gameUserName, String productDes, String gamePid, String sign, String sign_type, String createTime,
			String accessKey, String transNo, String kid) {
		final GoodItemInfo goodInfo = new GoodItemInfo();
		goodInfo.setAppOrderId(appOrderId);
		goodInfo.setNotifyUri(notifyUri);
		goodInfo.setProductId(productId);
		goodInfo.setProductName(productName);
		goodInfo.setGameUserName(gameUserName);
		goodInfo.setProductDes(productDes);
		goodInfo.setMoneyAmount(String.valueOf((Integer.valueOf(moneyAmount) * 100)));

		goodInfo.setThroughCargo(throughCargo);
		goodInfo.setGamePid(gamePid);
		goodInfo.setSign(sign);
		goodInfo.setSign_type(sign_type);
		goodInfo.setCreateTime(createTime);
		goodInfo.setAccessKey(accessKey);
		goodInfo.setTransNo(transNo);
		goodInfo.setKid(kid);
		final int callId = luaCallFuncID;

		LuaFunctionWrap luaCallFuncObj = new LuaFunctionWrap(callId, mContext);
		luaCallFuncObj.retain();
		luaCallFuncObj.setJavaCallBack(new CallFunctionInterface.CallBack() {
			@Override
			public void exec(String result) {
				SdkUserInfo userInfo = sdkDelegate.getUserInfo();
				mContext.sendPaymentInfoToStage("8.3", userInfo.getSdkUid(), goodInfo, result);
			}
		});
		if (sdkDelegate != null && sdkDelegate.isDelegateInited()) {
			sdkDelegate.buy(goodInfo, luaCallFuncObj);
			mContext.sendPaymentInfoToStage("8.2",sdkDelegate.getUserInfo().getSdkUid(), goodInfo,null);
		}
	}

	/**
	 * Copies the strings into a RoleInfo unchanged. They reach the delegate only if it is
	 * initialised.
	 */
	public static void setRoleData(String balance, String vipLevel, String playerLevel, String allianceName, String playerName, String pid, String kingdom,
			String createTime, String serverName, String actType) {
		RoleInfo roleInfo = new RoleInfo();
		roleInfo.setBalance(balance);
		roleInfo.setVipLevel(vipLevel);
		roleInfo.setPlayerLevel(playerLevel);
		roleInfo.setAllianceName(allianceName);
		roleInfo.setPlayerName(playerName);
		roleInfo.setPid(pid);
		roleInfo.setKingdom(kingdom);
		roleInfo.setCreateTime(createTime);
		roleInfo.setServerName(serverName);
		roleInfo.setActType(actType);
		if (sdkDelegate != null && sdkDelegate.isDelegateInited()) {
			sdkDelegate.setRoleData(roleInfo);
		}
	}

	public static void gameExit(int luaCallFuncID) {
		LuaFunctionWrap luaCallFuncObj = new LuaFunctionWrap(luaCallFuncID, mContext);
		if (sdkDelegate != null && sdkDelegate.isDelegateInited()) {
			sdkDelegate.gameExit(luaCallFuncObj);
		}
	}

	public static void realgameExit(int luaCallFuncID){
		LuaFunctionWrap luaCallFuncObj = new LuaFunctionWrap(luaCallFuncID, mContext);
		if (sdkDelegate != null && sdkDelegate.isDelegateInited()) {
			sdkDelegate.realgameExit(luaCallFuncObj);
		}
	}
	/**
	 * Parses attrs as JSON and discards the result. An invalid string only prints a stack trace.
	 */
	public static void traceEvent(String name, String attrs) {
		try {
			new JSONObject(attrs);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lua callbacks go through the statics _luaCallFuncId and _arguString. Callers set both just
	 * before calling this, and their values are taken when the runnable is posted, so a later call
	 * that overwrites them does not change an answer still waiting for the GL thread.
	 */
	private static void doLuaCallback() {
		Log.i("luaCallback", "_arguString=" + _arguString);
		final int luaCallFuncId = _luaCallFuncId;
		final String arguString = _arguString;

		mContext.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallFuncId,
						arguString);
				// Releasing the function after the call means each posted id is answered once.
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallFuncId);
			}
		});
	}

	public static void setImageSize(float width, float height) {
		// Truncates both values, so 143.9 becomes 143. A value of 0 later becomes 144 in
		// checkImageSize.
		int w = (int) width;
		int h = (int) height;
		Log.d(TAG, "setImageSize called, and width = " + w + ", height = " + h);
		_width = w;
		_height = h;
	}

	/**
	 * Only zero is replaced, so a negative size set by setImageSize is kept as it is.
	 */
	public static void checkImageSize() {
		if (_width == 0)
			_width = 144;
		if (_height == 0)
			_height = 144;
	}

	/**
	 * Sets "-1" before any work, so every failure path, including an IOException inside saveFile,
	 * reports "-1". Only a completed write overwrites it with "0". The decoded image is always
	 * saved as QrImage.png, replacing any earlier file of that name.
	 */
	public static void savePhotos(int luaCallFuncID, final String fullPath) {
		_luaCallFuncId = luaCallFuncID;
		_arguString = "-1";
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(fullPath);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(fis);
		if (fis != null) {
			try {
				fis.close();
			} catch (IOException e) {
			}
		}
		// A missing file or one that is not an image leaves no bitmap, and Lua gets the "-1".
		if (bitmap == null) {
			doLuaCallback();
			return;
		}
		String fileName = "QrImage.png";
		saveFile(bitmap, fileName);
	}

	/**
	 * Compresses to PNG in memory first, then writes the bytes to storageDirectory. It broadcasts
	 * a media-scan request so the gallery lists the file. It answers through doLuaCallback, so the
	 * caller must already have set _luaCallFuncId.
	 */
	public static void saveFile(Bitmap bitmap, String imageLocationInAppFolder) {
		getStorageDirectory();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] byteArray = stream.toByteArray();
		File file = new File(storageDirectory, "/" + imageLocationInAppFolder);
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(file);
			fos.write(byteArray, 0, byteArray.length);
			fos.flush();
			fos.close();
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(file);
			intent.setData(uri);
			mContext.sendBroadcast(intent);
			Log.v(TAG, "------>通知相册更新成功");
			_arguString = "0";
			doLuaCallback();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			doLuaCallback();
		} catch (IOException e) {
			e.printStackTrace();
			doLuaCallback();
		}
	}

	/**
	 * Returns the text between the last '/' and the last '.', so "dir/photo.png" gives "photo". It
	 * returns null when either character is absent.
	 */
	public static String getFileName(String pathandname) {
		int start = pathandname.lastIndexOf("/");
		int end = pathandname.lastIndexOf(".");
		if (start != -1 && end != -1) {
			return pathandname.substring(start + 1, end);
		} else {
			return null;
		}
	}

	/**
	 * Opens the image picker. The result comes back in onActivityResult under PICTURE_GALLERY, and
	 * Lua is answered only from there. When no picker app exists, the failure is just logged.
	 */
	public static void localPhoto(int callID) {
		activityDone = false;
		_luaCallFuncId = callID;
		_fileName = "_imageCache.png";
		getStorageDirectory();
		try {
			Intent intent = new Intent(
					Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			mContext.startActivityForResult(intent,
					PICTURE_GALLERY);
		} catch (ActivityNotFoundException anfe) {
			Log.d(TAG, "intent for image pick from library not found : "
					+ anfe.getMessage());
		}
	}

	/**
	 * Starts the camera with no output URI, so the result Intent carries only the "data" bitmap
	 * that insertPhotoIntoGallery reads.
	 */
	public static void takePhoto(int callID) {
		activityDone = false;
		_luaCallFuncId = callID;
		_fileName = "_imageCache.png";
		getStorageDirectory();
		try {
			Intent captureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			mContext.startActivityForResult(captureIntent, CAMERA_CAPTURE);
		} catch (ActivityNotFoundException anfe) {
			Log.d(TAG, "intent for image capture not found : " + anfe.getMessage());
		}
	}

	/**
	 * Uses the smaller of the two factors, so the image keeps its aspect ratio and fits inside the
	 * box. For example, 400x200 into 144x144 gives factorH 0.72 and factorW 0.36, and the result
	 * is 144x72.
	 */
	public static Bitmap scaleToFill(Bitmap source, int width, int height) {
		float factorH = (float) height / source.getHeight();
		float factorW = (float) width / source.getWidth();
		// 取较小的缩放比例
		float preferredFactor;
		if (factorH > factorW) {
			preferredFactor = factorW;
		} else {
			preferredFactor = factorH;
		}
		return Bitmap.createScaledBitmap(source,
				(int) (source.getWidth() * preferredFactor),
				(int) (source.getHeight() * preferredFactor), true);
	}

	/**
	 * Scales each axis on its own, so the result fills the box exactly but may be distorted.
	 * 400x200 into 144x144 gives 144x144.
	 */
	public static Bitmap strechToFill(Bitmap source, int width, int height) {
		float factorH = (float) height / source.getHeight();
		float factorW = (float) width / source.getWidth();
		return Bitmap.createScaledBitmap(source,
				(int) (source.getWidth() * factorW),
				(int) (source.getHeight() * factorH), true);
	}

	public static void getStorageDirectory() {
		// Storage counts as usable unless its state is one of these six. It is read once per
		// comparison.
		if (!Environment.MEDIA_BAD_REMOVAL.equals(Environment.getExternalStorageState())
				&& !Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState())
				&& !Environment.MEDIA_NOFS.equals(Environment.getExternalStorageState())
				&& !Environment.MEDIA_REMOVED.equals(Environment.getExternalStorageState())
				&& !Environment.MEDIA_UNMOUNTABLE.equals(Environment.getExternalStorageState())
				&& !Environment.MEDIA_UNMOUNTED.equals(Environment.getExternalStorageState())) {
			stateStorage = true;
			storageDirectory = Environment.getExternalStorageDirectory()
					.toString();
			// Uses mkdir rather than mkdirs, which only works because the external root already
			// exists. If the folder cannot be made, storageDirectory stays the bare root.
			File directory = new File(storageDirectory + "/wolo");
			if (!directory.exists()) {
				if (directory.mkdir()) {
					storageDirectory = storageDirectory + "/wolo";
					Log.d(TAG, "Folder " + storageDirectory + " does not exist, folder created.");
				} else
					Log.d(TAG, "Folder " + storageDirectory + " does not exist, cannot create folder.");
			} else
				storageDirectory = storageDirectory + "/wolo";
		}
	}

	/**
	 * An empty or null type gives the cache dir, and any other type gives files/<type>. The folder
	 * is still returned when it could not be made; the failure is only logged.
	 */
	public static File getInternalCacheDirectory(Context context, String type) {
		File appCacheDir = null;
		if (TextUtils.isEmpty(type)) {
			appCacheDir = context.getCacheDir();
		} else {
			appCacheDir = new File(context.getFilesDir(), type);
		}

		if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
			Log.e("getInternalDirectory",
					"getInternalDirectory fail ,the reason is make directory fail !");
		}
		return appCacheDir;
	}

	/**
	 * Copies the res/ccs asset tree into <filesDir>/Resources/wol/res/ccs on the calling thread.
	 * It then clears _baseDir and answers Lua with "". initCcsPath has to come first, since it
	 * sets the _baseDir that copyFile writes under.
	 */
	public static void copyCcsToSDCard(final int luaCallFuncId) {
		_luaCallFuncId = luaCallFuncId;
		String path = "res/ccs";
		initCcsPath();
		copyFileOrDir(path);
		_arguString = "";
		_baseDir = "";
		doLuaCallback();
	}

	@SuppressLint("SdCardPath")
	private static void initCcsPath() {

		String fullPath = mContext.getFilesDir().getPath() + "/Resources";
		File dir = new File(fullPath);
		if (!dir.exists()) {
			dir.mkdir();
		}
		fullPath += "/wol";
		dir = new File(fullPath);
		if (!dir.exists()) {
			dir.mkdir();
		}
		_baseDir = fullPath + "/";

		// res
		dir = new File(_baseDir + "res");
		if (!dir.exists()) {
			dir.mkdir();
		}

		// res/ccs
		dir = new File(_baseDir + "res/ccs");
		if (!dir.exists()) {
			dir.mkdir();
		}

		// res/ccs/ccsImg
		dir = new File(_baseDir + "res/ccs/ccsImg");
		if (!dir.exists()) {
			dir.mkdir();
		}

		// res/ccs/GUI
		dir = new File(_baseDir + "res/ccs/GUI");
		if (!dir.exists()) {
			dir.mkdir();
		}
	}

	@SuppressLint("SdCardPath")
	private static void copyFileOrDir(String path) {
		// A path whose list is empty is treated as a file and copied. Otherwise its folder is
		// created under _baseDir and each child path is handled recursively.
		AssetManager assetManager = mContext.getAssets();
		String assets[] = null;
		try {
			assets = assetManager.list(path);
			if (assets.length == 0) {
				copyFile(path);
			} else {
				String fullPath = _baseDir + path;
				File dir = new File(fullPath);
				if (!dir.exists()) {
					dir.mkdir();
				}
				for (int i = 0; i < assets.length; ++i) {
					copyFileOrDir(path + "/" + assets[i]);
				}
			}
		} catch (IOException ex) {
			Log.e("FileCopy Failed", "I/O Exception", ex);
		}
	}

	@SuppressLint("SdCardPath")
	private static void copyFile(String filename) {
		AssetManager assetManager = mContext.getAssets();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = assetManager.open(filename);
			String newFileName = _baseDir + filename;
			out = new FileOutputStream(newFileName);
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;
		} catch (Exception e) {
			Log.e("Exception", e.getMessage());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		Log.d("***onSaveInstanceState", " outState");
		outState.putString("s", "hello");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("WoloLife", "onCreate");
		if (savedInstanceState == null) {
			Log.d("****oncreate", " savedInstanceState is null");
		}
		super.onCreate(savedInstanceState);
		mContext = this;

		createWelcomePage();

		try {
			CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		} catch (Exception e) {

		}

		PSNative.init(this);
		tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

		powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		// The tag is only a label for the lock. The lock is acquired for the first time in
		// onResume.
		wakeLock = this.powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "loeLock");
		// 获取推送用的deviceid

		deviceId = getDeviceId_2();
		Log.d("DEV", "deviceId=" + deviceId);

		try {
			sendStageInfomation("0", "", "", "");
		} catch (Exception e) {
		}

		_webLayout = new LinearLayout(this);
		mContext.addContentView(_webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		if (needInitSdkDelegate) {
			initAndCreate(savedInstanceState);
		}
		if (sdkDelegate != null) {
			Map<Integer,String> keyMap = sdkDelegate.getElvaRegiestKey();
			Log.d("***Elva key1:",keyMap.get(1));
			Log.d("***Elva key2:",keyMap.get(2));
			Log.d("***Elva key3:",keyMap.get(3));			
			// Keys 1 to 3 come from the delegate's map, and a missing key is passed on as null.
			ElvaChatServiceHelper.init(this, keyMap.get(1), keyMap.get(2), keyMap.get(3));
		}

	}

	/**
	 * Clears the flag before anything that might throw, so a failed start is not retried by this
	 * instance. A failure to load the class or to start ReYunGame leaves sdkDelegate null or
	 * uninitialised. The SDK start and the delegate's onCreate run only when the delegate reports
	 * it is initialised, but push setup runs in every case.
	 */
	private void initAndCreate(Bundle savedInstanceState) {
		Log.d("a", "initAndCreate");
		needInitSdkDelegate = false;
		try {
			Class<?> c = Class.forName("com.peltetro.sdk.SDKDelegate");
			sdkDelegate = (SDKDelegateInterface) c.newInstance();
			sdkDelegate.initDelegate(this, savedInstanceState);
			// The ReYunGame key comes from the manifest meta-data entry com.reyun.CKEY.
			String reyunCKEY = CommonUtil.GetMetaData(mContext, "com.reyun.CKEY");
			ReYunGame.initWithKeyAndChannelId(mContext.getApplicationContext(), reyunCKEY);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("exception", "initAndCreate");
		}
		if (sdkDelegate != null && sdkDelegate.isDelegateInited()) {
			Log.d("sdk", "SDK INIT");
			sdkDelegate.initSDK();
			sdkDelegate.onCreate();
		}
		initPushwoosh();
	}


	private void initTest() {

	}

	private void initPushwoosh() {

		// Receivers are registered before push startup so that registration broadcasts sent during
		// startup are caught.
		registerReceivers();

		PushManager pushManager = PushManager.getInstance(getApplicationContext());
		class RichPageListenerImpl implements PushManager.RichPageListener {
			@Override
			public void onRichPageAction(String actionParams) {
				Log.d("Pushwoosh", "Rich page action: " + actionParams);
			}

			@Override
			public void onRichPageClosed() {
				Log.d("Pushwoosh", "Rich page closed");
			}
		}
		
		pushManager.setRichPageListener(new RichPageListenerImpl());

		try {
			pushManager.onStartup(mContext);
		} catch (Exception e) {
			Log.e("Pushwoosh", e.getLocalizedMessage());
		}
		pushManager.registerForPushNotifications();

		String launchNotification = pushManager.getLaunchNotification();
		if (launchNotification != null) {
			Log.d("Pushwoosh", "Launch notification received: " + launchNotification);
		} else {
			Log.d("Pushwoosh", "No launch notification received");
		}

		// Clears the badge count. It then reads the current token, which can still be empty until
		// doOnRegistered supplies one.
		pushManager.setBadgeNumber(0);
		pushToken = PushManager.getPushToken(mContext);
		Log.d("**PUSH WOOSH TOKEN:",pushToken);
		
		
		// Handles any push or registration extra that launched the activity.
		checkMessage(getIntent());
	}


	/**
	 * Handles only the first push extra found, in this fixed order. resetIntentValues then removes
	 * that same key from the activity's own intent, so a later check of getIntent does not handle
	 * it again.
	 */
	private void checkMessage(Intent intent) {
		if (null != intent) {
			if (intent.hasExtra(PushManager.PUSH_RECEIVE_EVENT)) {
				doOnMessageReceive(intent.getExtras().getString(PushManager.PUSH_RECEIVE_EVENT));
			} else if (intent.hasExtra(PushManager.REGISTER_EVENT)) {
				doOnRegistered(intent.getExtras().getString(PushManager.REGISTER_EVENT));
			} else if (intent.hasExtra(PushManager.UNREGISTER_EVENT)) {
				doOnUnregistered(intent.getExtras().getString(PushManager.UNREGISTER_EVENT));
			} else if (intent.hasExtra(PushManager.REGISTER_ERROR_EVENT)) {
				doOnRegisteredError(intent.getExtras().getString(PushManager.REGISTER_ERROR_EVENT));
			} else if (intent.hasExtra(PushManager.UNREGISTER_ERROR_EVENT)) {
				doOnUnregisteredError(intent.getExtras().getString(PushManager.UNREGISTER_ERROR_EVENT));
			}

			resetIntentValues();
		}
	}

	private void resetIntentValues() {
		Intent mainAppIntent = getIntent();

		if (mainAppIntent.hasExtra(PushManager.PUSH_RECEIVE_EVENT)) {
			mainAppIntent.removeExtra(PushManager.PUSH_RECEIVE_EVENT);
		} else if (mainAppIntent.hasExtra(PushManager.REGISTER_EVENT)) {
			mainAppIntent.removeExtra(PushManager.REGISTER_EVENT);
		} else if (mainAppIntent.hasExtra(PushManager.UNREGISTER_EVENT)) {
			mainAppIntent.removeExtra(PushManager.UNREGISTER_EVENT);
		} else if (mainAppIntent.hasExtra(PushManager.REGISTER_ERROR_EVENT)) {
			mainAppIntent.removeExtra(PushManager.REGISTER_ERROR_EVENT);
		} else if (mainAppIntent.hasExtra(PushManager.UNREGISTER_ERROR_EVENT)) {
			mainAppIntent.removeExtra(PushManager.UNREGISTER_ERROR_EVENT);
		}

		setIntent(mainAppIntent);
	}

	public void registerReceivers() {
		// onCreate and onResume both register: drop the earlier one so each event arrives once.
		unregisterReceivers();
		IntentFilter intentFilter = new IntentFilter(getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");

		// The receiver is bound to the package's C2D_MESSAGE permission, so only senders holding
		// that permission can deliver push messages to it.
		registerReceiver(mReceiver, intentFilter, getPackageName() + ".permission.C2D_MESSAGE", null);

		registerReceiver(mBroadcastReceiver, new IntentFilter(getPackageName() + "." + PushManager.REGISTER_BROAD_CAST_ACTION));
	}

	public void unregisterReceivers() {
		// Unregister receivers on pause
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException. The
			// try blocks let this run on the first registration and after a pause.
			unregisterReceiver(mReceiver);
		} catch (Exception e) {
			// pass
		}

		try {
			unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
			// pass through
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (sdkDelegate != null) {
			sdkDelegate.handleIntent(intent);
		}
		checkMessage(intent);
	}

	// Registration receiver
	BroadcastReceiver mBroadcastReceiver = new BaseRegistrationReceiver() {
		@Override
		public void onRegisterActionReceive(Context context, Intent intent) {
			Log.d("mBroadcastReceiver", "onRegisterActionReceive");
			checkMessage(intent);
		}
	};

	// Push message receiver
	private BroadcastReceiver mReceiver = new BasePushMessageReceiver() {
		@Override
		protected void onMessageReceive(Intent intent) {

			Log.d("onMessageReceive", intent.getExtras().getString("pw_data_json_string"));
			// JSON_DATA_KEY contains JSON payload of push notification.
			doOnMessageReceive(intent.getExtras().getString("pw_data_json_string"));
		}
	};

	@Override
	public void doOnRegistered(String registrationId) {
		// Replaces the stored token, so later getXingeCID calls report the new registration id.
		pushToken = registrationId;
		Log.i(TAG, "Registered for pushes: " + registrationId);
	}

	@Override
	public void doOnRegisteredError(String errorId) {
		Log.e(TAG, "Failed to register for pushes: " + errorId);
	}

	@Override
	public void doOnMessageReceive(String message) {
		Log.i(TAG, "Notification opened: " + message);
	}

	@Override
	public void doOnUnregistered(String message) {
		Log.i(TAG, "Unregistered from pushes: " + message);
	}

	@Override
	public void doOnUnregisteredError(String errorId) {
		Log.e(TAG, "Failed to unregister from pushes: " + errorId);
	}

	/**
	 * Covers the GL view with a full-screen center-cropped bg.png. If the image cannot load, an
	 * empty image view still covers it. A fallback thread removes the view after 25 seconds, even
	 * if Lua never calls removeWelcomePage.
	 */
	private void createWelcomePage() {
		_WelcomLayout = new LinearLayout(this);
		mContext.addContentView(_WelcomLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		_welcomPage = new ImageView(this);
		_welcomPage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		_welcomPage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		AssetManager assets = getAssets();
		try {
			InputStream bg = assets.open("res/images/login/bg/bg.png");
			Drawable d = Drawable.createFromStream(bg, null);
			bg.close();
			_welcomPage.setImageDrawable(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		_WelcomLayout.addView(_welcomPage);
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(25 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (mContext != null) {
					mContext.removeWelcomPage();
				}
			}
		});
		t.start();
	}

	/**
	 * The fade runs from opaque to transparent over 200 ms after an 1800 ms delay, so the image is
	 * gone at 2000 ms, and fillAfter keeps it transparent. A thread then removes the view at 2500
	 * ms. removeWelcomPage checks for null, so the 25-second fallback later does nothing.
	 */
	public static void removeWelcomePage() {
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(2500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (mContext != null) {
					mContext.removeWelcomPage();
				}
			}
		});
		t.start();

		mContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AnimationSet animationSet = new AnimationSet(true);
				AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
				alphaAnimation.setDuration(200);
				alphaAnimation.setStartOffset(1800);
				animationSet.addAnimation(alphaAnimation);
				animationSet.setFillBefore(false);
				animationSet.setFillAfter(true);

				if (mContext != null && mContext._welcomPage != null) {
					mContext._welcomPage.startAnimation(animationSet);
				}

			}
		});

	}

	/**
	 * Runs on the UI thread, since it is called from background threads. It clears _welcomPage,
	 * which makes a second call do nothing.
	 */
	private void removeWelcomPage() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (_welcomPage != null && _WelcomLayout != null) {
					_WelcomLayout.removeView(_welcomPage);
					_welcomPage = null;
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (sdkDelegate != null) {
			sdkDelegate.onStart();
		}
	}

	/**
	 * Times are in milliseconds. The offset is local now minus the server startTime, so with a
	 * server time of 1000000 and a local time of 1005000 the offset is 5000, and a notiTime of
	 * 2000000 becomes 2005000 locally. An intervalTime of 1.5 seconds becomes 1500. An empty title
	 * falls back to the game name from the delegate, or "". A parse error in any time string is
	 * caught, and nothing is scheduled.
	 */
	public static void setNotification(String tagStr, String startTime, String notiTime, float intervalTime, String endTime, String titleStr, String msg,
			String sound) {
		try {
			Log.d("game计算推送时间:",String.valueOf(notiTime));
			Log.d("game计算结束时间:",String.valueOf(endTime));			
			Log.d("系统时间:",String.valueOf(System.currentTimeMillis()));
			Log.d("系统时间差值:",String.valueOf(System.currentTimeMillis() - Long.valueOf(startTime)));

			NotifiVO vo = new NotifiVO();
			vo.setgameServer2LocalTimePoor( System.currentTimeMillis() - Long.valueOf(startTime));
			vo.setId(tagStr);
			vo.setNotificationTime(Long.valueOf(notiTime) + vo.getgameServer2LocalTimePoor());
			vo.setIntervalTime((long) (intervalTime * 1000));
			// An end time of -1 (no end) is kept as it is.
			vo.setEndTime(Long.valueOf(endTime) == -1 ? -1 : Long.valueOf(endTime)+ vo.getgameServer2LocalTimePoor());
			
			Log.d("本地推送时间:",String.valueOf(Long.valueOf(notiTime)+ vo.getgameServer2LocalTimePoor()));
			Log.d("本地结束时间:",String.valueOf(Long.valueOf(endTime)+ vo.getgameServer2LocalTimePoor()));
			
			if ("".equals(titleStr)) {
				titleStr = _getGameName();
			}
			Log.d("***title",titleStr);
			vo.setTitle(titleStr);
			vo.setMsg(msg);
			vo.setSound(sound);
			// 无论存不存在删除一次原有的推送
			NotificationReceiver.removeNotification(mContext, vo);

			// 重新添加一次推送
			NotificationReceiver.addNotification(mContext, vo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" when there is no delegate, which setNotification then uses as the title.
	 */
	private static String _getGameName() {
		String name = "";
		if (sdkDelegate != null) {
			name = sdkDelegate.getGameName(mContext);
		}
		return name;
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("WoloLife", "onPause");
		if (wakeLock != null) {
			wakeLock.release();
		}
		mIsActive = false;
		if (sdkDelegate != null) {
			sdkDelegate.onPause();
			if (!ReYunGame.isAppOnForeground()) {
			}
		}
		unregisterReceivers();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("WoloLife", "onResume");
		if (wakeLock != null) {
			wakeLock.acquire();
		}
		if (sdkDelegate != null) {
			sdkDelegate.onResume();
			if (mIsActive == false) {
				ReYunGame.startHeartBeat(this);
				mIsActive = true;
			}
		}

		registerReceivers();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("WoloLife", "onDestroy");
		if (sdkDelegate != null) {
			sdkDelegate.sdkDestroy();
			sdkDelegate.onDestroy();
			ReYunGame.exitSdk();
		}
	}

	@Override
	protected void onStop() {
		Log.d("WoloLife", "onStop");
		super.onStop();
		if (sdkDelegate != null) {
			sdkDelegate.onStop();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("WoloLife", "onRestart");
		if (sdkDelegate != null) {
			sdkDelegate.onRestart();
		}
	}


	/**
	 * Builds a GET report with device id, version, cuid, step, channel, the delegate's text for
	 * errMsg, order id and product id. A random r value makes repeated reports differ. The request
	 * runs on a new thread, and failures are ignored.
	 */
	public void sendPaymentInfoToStage(String step, String cuid, GoodItemInfo goodInfo, String errMsg) {
		String version = getVersion();

		String _errMsg ;
		if (errMsg == null) {
			_errMsg= "";
		} else if (sdkDelegate != null) {
			_errMsg = sdkDelegate.getPayCodeDes(errMsg); 
		}else{
			_errMsg = "";
		}
		String channel = "";
		if ( sdkDelegate != null){
			channel = sdkDelegate.getSDKName();
		}
		
		String serverURL = "https://stats.example/payment?devId=" + deviceId + "&ver=" + version + "&cuid=" + cuid + "&pid=&step=" + step + "&ch="
				+ channel + "&errMsg=" + _errMsg + "&orderno="
				+ goodInfo.getAppOrderId() + "&itemId=" + goodInfo.getProductId() + "&bagId="+ "&layer="+ "&r=" + Math.random();
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					UrlRequest.request(serverURL);
					Log.d("urlRequest Request", serverURL);
				} catch (Exception e) {
				}
			}
		});
		t.start();
	}

	/**
	 * Sends only when the delegate exists and is initialised, with an empty errMsg, so calls made
	 * before that are dropped.
	 */
	public void sendStageInfomation(String step, String token, String sid, String cuid) throws IOException {
		if (sdkDelegate != null && sdkDelegate.isDelegateInited()) {
			sendStageInfomation(step, token, sid, cuid, "");
		}
	}

	/**
	 * Only the token is URL-encoded, as UTF-8. The device id is read again for each call, and
	 * sdkDelegate is read without a null check, so the delegate must exist. The request runs on
	 * its own thread, and its failures are ignored.
	 */
	public void sendStageInfomation(String step, String token, String sid, String cuid, String errMsg) throws IOException {
		String version = getVersion();

		String _errMsg = errMsg;
		if (errMsg == null) {
			_errMsg = "";
		} 
		String token_encode = URLEncoder.encode(token, "utf-8");

		String serverURL = "https://stats.example/?devId=" + getDeviceId_2() + "&os=android" + "&ch=" + sdkDelegate.getSDKName() + "&step=" + step
				+ "&token=" + token_encode + "&sid=" + sid + "&pid=" + "&cuid=" + cuid + "&ver=" + version + "&newDev=" + "&newAcct=" + "&errMsg="
				+ _errMsg + "&r=" + Math.random();
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					UrlRequest.request(serverURL);
				} catch (Exception e) {

				}
			}
		});
		t.start();
	}

	/**
	 * Returns versionName, or the four-letter string "null" if the package lookup throws.
	 */
	public String getVersion() {
		PackageManager manager;
		PackageInfo info = null;
		String version = null;
		try {
			manager = getPackageManager();
			info = manager.getPackageInfo(getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			version = "null";
		}
		return version;
	}

	/**
	 * Insets the view inside the given box: (0,0,800,600) gives margins of 20 and 30 and a size of
	 * 760x540. Each call adds a new WebView and repoints _webView at it. Returning false from
	 * shouldOverrideUrlLoading keeps navigation inside the view.
	 */
	public void displayWebView(final int x, final int y, final int width, final int height) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_webView = new WebView(mContext);

				_webLayout.addView(_webView);
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) _webView.getLayoutParams();
				linearParams.leftMargin = x + 20;
				linearParams.topMargin = y + 30;
				linearParams.width = width - 40;
				linearParams.height = height - 60;
				_webView.setLayoutParams(linearParams);
				_webView.setBackgroundColor(Color.TRANSPARENT);// 背景透明
				_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				_webView.getSettings().setAppCacheEnabled(false);
				_webView.getSettings().setJavaScriptEnabled(true);
				CookieManager.getInstance().setAcceptCookie(true);
				_webView.setWebViewClient(new WebViewClient() {

					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						return false;
					}

				});
			}
		});
	}

	/**
	 * Needs a prior displayWebView, since it loads into _webView directly.
	 */
	public void updateURL(final String urlStr) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_webView.loadUrl(urlStr);
			}
		});
	}

	/**
	 * Calls destroy after removing the view and then drops the reference, so a second call does
	 * nothing.
	 */
	public void removeWebView() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (_webView != null) {
					_webLayout.removeView(_webView);
					_webView.destroy();
					_webView = null;
				}
			}
		});
	}
	
	  @Override
	  public void onActivityResult(int requestCode, int resultCode, Intent data) {		  
		  Log.d("wololife", "onActivityResult");	
		  
		  if (needInitSdkDelegate ) {			  
			  initAndCreate(data.getExtras());			  
		  }		  
		  if (sdkDelegate != null) {			 
			  sdkDelegate.onActivityResult(requestCode, resultCode, data);
		  }
	    if(requestCode == PICTURE_GALLERY || requestCode == CAMERA_CAPTURE || requestCode == CROP){ 	
	      if(resultCode == RESULT_OK){ 
	        Bitmap bitmap = null;
	        if (requestCode == CROP){ 
	          Log.d(TAG, "requestCode is CROP, and storageDirectory = " + storageDirectory);
	          bitmap = BitmapFactory.decodeFile(storageDirectory+ "/cropped.png");
	          if(bitmap != null){
						checkImageSize();
						// The original is recycled once the scaled copy exists, and the scaled
						// copy is recycled after writing. Neither bitmap is used after that.
						Bitmap bitmapResized = scaleToFill(bitmap, _width, _height);
						bitmap.recycle();
						Log.d(TAG, "original recycle ok! and width = " + _width + ", height = " + _height);
						try {
		            	    String path = mContext.getFilesDir().getPath() + "/" + _fileName;
							Log.d(TAG, "path = " + path);
		            	    FileOutputStream outStream = new FileOutputStream(path);
		            	    bitmapResized.compress(Bitmap.CompressFormat.PNG, 100, outStream);
							bitmapResized.recycle();
							outStream.close();  
							_arguString = path;
							doLuaCallback();
						} catch (FileNotFoundException e) {
		                	Log.d(TAG, "File not foundException!");
		                	e.printStackTrace();
		            	}catch (IOException e){
		                	Log.d(TAG, "IO Exception!");
		                	e.printStackTrace();
		            	}
					}else{
						_arguString = mContext.getFilesDir().getPath() + "/" + _fileName;
		        	    Log.d(TAG, _arguString);
		        	    doLuaCallback();
					}
	        }else if (requestCode == PICTURE_GALLERY || requestCode == CAMERA_CAPTURE){
	          Log.d(TAG, "requestCode is " + requestCode);
	          Intent cropIntent = new Intent("com.android.camera.action.CROP"); 
	          if (requestCode == PICTURE_GALLERY){
	        	  Log.d(TAG, "cropIntent called, " + data.getDataString());
	        	  cropIntent.setDataAndType(Uri.parse(data.getDataString()), "image/png"); 
	          }else{
	        	  // The camera gives back only the "data" thumbnail, so it is stored in MediaStore
	        	  // first to get a URI the crop activity can open.
	        	  insertPhotoIntoGallery(bitmap, data);
	        	  Log.d(TAG, "insert photo into gallery.");
	        	  cropIntent.setDataAndType(uriOfSavedPhoto, "image/png");
	          }	        	
	          cropIntent.putExtra("aspectX", 1); 
	          cropIntent.putExtra("aspectY", 1); 
	          File path = new File(storageDirectory, "cropped.png"); 		  
	          cropIntent.putExtra(MediaStore.EXTRA_OUTPUT,
	        		  Uri.fromFile(path)); 
	          mContext.startActivityForResult(cropIntent, CROP); 
	        }
	      }else{
	    	  // On cancel or failure, Lua is called back with an empty path.
	    	  _fileName = "";
	    	  _arguString = "";
	          doLuaCallback();
	      }
	    }	    
	  }
	  
	  @SuppressLint("NewApi")
	  public void insertPhotoIntoGallery(Bitmap bitmap, Intent data){
		  File photo = new File(storageDirectory, "photo.png");
		  photo.setReadable(true, false);
		  bitmap = data.getParcelableExtra("data");
		  FileOutputStream outStream;
		  try {
			outStream = new FileOutputStream(photo);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		  try{
			  uriOfSavedPhoto = Uri.parse(MediaStore.Images.Media.
					  insertImage(mContext.getContentResolver(), photo.getAbsolutePath(), null, null));
			  if(!photo.delete()){
				  Log.i(TAG, "Failed to delete " + photo);
			  }
		  }catch(FileNotFoundException e){ 
			  e.printStackTrace();
		  }
	  }

	  /**
	   * Returns at once. When there is no network, it shows a dialog whose buttons open system
	   * settings or end the process, and it returns false without waiting for the user's choice.
	   */
	  public boolean checkNetwork(){
		  if(!APNUtil.isNetworkAvailable(this)){
			  AlertDialog.Builder ab = new AlertDialog.Builder(this);
			  ab.setMessage("网络未连接,请设置网络");
			  ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog,int which) {
			    Intent intent = new Intent(Settings.ACTION_SETTINGS);
			    startActivityForResult(intent, 0);
			   }
			  });
			  ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog,int which) {
			    System.exit(0);
			   }
			  });
			  ab.show();			  
			  return false;			  			  
		  }else{
			  return true;			  
		  }
	  }
	  
	  /**
	   * Falls back to channel "11" when no delegate exists.
	   */
	  public static String getChannel(){
		  String gameChannel = "";
		  if (sdkDelegate != null){
			  Log.d("***getChannel result s",sdkDelegate.getGameChannel());
			  gameChannel = sdkDelegate.getGameChannel();
		  }else{
			  Log.d("***getChannel result f","return game channel default 11");
			  gameChannel =  "11";
		  }
		  return gameChannel;
	  }	  
		public static String getPushId() {
			String pushStr = "";
			if (sdkDelegate != null) {
				pushStr = sdkDelegate.getPushId();
			}
			return pushStr;
		}
		
		/**
		 * Returns versionCode as a string, or "0" if the package lookup throws.
		 */
		public static String getBuildCode(){
		
			String version;
			try {
				PackageManager manager = mContext.getPackageManager();
				PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
				version =info.versionCode + "";
			} catch (Exception e) {
				e.printStackTrace();
				version = "0";
			}
			return version;
		}
		
		/**
		 * Both this and isTencentYYB read sdkDelegate without a null check and return "true" or
		 * "false".
		 */
		public static String isAnySDK(){
			
			return  sdkDelegate.isAnySDK()? "true" : "false";
			
		}
		
		public static String isTencentYYB(){

			return  sdkDelegate.isTencentYYB()? "true" : "false";
				
		}		
		
		public static void getlocalip(int luaCallFuncID) {
			String ipAddressStr = "";
			try {
				WifiManager wifiManager = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				int ipAddress = wifiInfo.getIpAddress();
				Log.d("device IP:"," " + ipAddress);
				// WifiInfo packs the address low byte first, so 0x0101A8C0 gives 192.168.1.1.
				ipAddressStr = (ipAddress & 0xFF) + "." +
			        ((ipAddress >> 8 ) & 0xFF) + "." +
			        ((ipAddress >> 16 ) & 0xFF) + "." +
			        ( ipAddress >> 24 & 0xFF) ;
				Log.d("getlocalip :",ipAddressStr);
			} catch (Exception e) {}
			
	        if ("".equals(ipAddressStr) ||"0.0.0.0".equals(ipAddressStr) ) {
	    		try {
		            Enumeration<NetworkInterface> en = null;
		            Enumeration<InetAddress> enumIpAddr = null;
		              try {
		                  for (en = NetworkInterface.getNetworkInterfaces(); en
		                          .hasMoreElements();) {
		                      NetworkInterface ni = en.nextElement();
		                      for (enumIpAddr = ni.getInetAddresses(); enumIpAddr
		                              .hasMoreElements();) {
		                          InetAddress address = enumIpAddr.nextElement();
		                          if ((address instanceof Inet4Address) && (!address.isLoopbackAddress())) {
		                        	  ipAddressStr =address.getHostAddress();
		                          }
		                      }
		                  }
		              } catch (SocketException ex) {
		                  ex.printStackTrace();
		              }
	    		} catch (Exception e) {
	    			ipAddressStr = "127.0.0.1";
				}
	        }
	        
			CallFunctionInterface callBackObj = new LuaFunctionWrap(luaCallFuncID, mContext);
			callBackObj.callBack(ipAddressStr);			
		}

		/**
		 * Lua gets the ping output lines joined with no separators when the exit status is 0, and
		 * "failed" in every other case, including exceptions. The callback is made from the worker
		 * thread.
		 */
		public static void ping(final int luaCallFuncID, final String netAddress) {
			// The ping runs on its own thread, so the game thread does not wait for it.
			Thread t = new Thread(new Runnable() {
				public void run() {
					String result = "failed";
					try {
						 // -w 100 caps the whole run in seconds. Output is read to the end before waitFor
						 // so the child cannot block on a full pipe.
						 // ping 4 次，地址作为单独参数传入
						 Process process = Runtime.getRuntime().exec(new String[] { "ping", "-c", "4", "-w", "100", netAddress });
						 // 读取ping的内容，可以不加
						 InputStream input = process.getInputStream();
						 BufferedReader in = new BufferedReader(new InputStreamReader(input));
						 StringBuffer stringBuffer = new StringBuffer();
						 String content = "";
						 while ((content = in.readLine()) != null) 
						 {
						    stringBuffer.append(content);
						 }
						 Log.i("TTT", "result content : " + stringBuffer.toString());
						 String pingContent = stringBuffer.toString();
						 // ping的状态
						 int status = process.waitFor();
						 if (status == 0) {
							result = pingContent;
						 } else {
							result = "failed";
						 }
		 
					} catch (Exception e) {
				
					}
					 CallFunctionInterface callBackObj = new LuaFunctionWrap(luaCallFuncID, mContext);
						callBackObj.callBack(result);
				}
			});
			t.start();
		 }
}
