/*
 * Connects a game's callback objects to the OASIS platform SDK for login, account switching,
 * Google billing, permission checks and lifecycle tracking. initSDK must run first: it initialises
 * the platform, picks its language and registers OasisInterfaceImpl, through which the platform
 * reports results. doSdkLogin either replays the cached login JSON or starts a platform login;
 * reloadGame then builds that JSON and routes it to the login or the switch callback, depending on
 * accountMode. buy stores the purchase JSON in payInfo, which the platform reads back through
 * getExtendValue before it reports the result to paymentCallback.
 */
package com.peltetro.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.peltetro.sdkInterface.CallFunctionInterface;
import com.peltetro.sdkInterface.GoodItemInfo;
import com.peltetro.sdkInterface.RoleInfo;
import com.peltetro.sdkInterface.SDKDelegateAbstract;
import com.peltetro.sdkInterface.SdkUserInfo;
import com.oasis.sdk.CurrencyCode;
import com.oasis.sdk.OASISPlatform;
import com.oasis.sdk.OASISPlatformConstant.Language;
import com.oasis.sdk.OASISPlatformInterface;
import com.oasis.sdk.OasisCallback;
import com.oasis.sdk.base.entity.FBPageInfo;
import com.oasis.sdk.base.entity.FriendInfo;
import com.oasis.sdk.base.entity.UserInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKDelegate extends SDKDelegateAbstract {

	/**
	 * Static, yet setRoleData writes it through this, so every instance shares the last role
	 * given.
	 */
	public static RoleInfo roleData;

	private boolean waitLoginProcessReturn = false;
	/**
	 * Set when a platform login starts and cleared when reloadGame runs; while it is true,
	 * doSdkLogin will not start another login.
	 */
	private boolean isLoging = false;
	private CallFunctionInterface mLoginCallBackObj;
	private CallFunctionInterface mAccountSwitchCallBackObj;

	private String mUid;
	private CallFunctionInterface mLogoutCallBackObj;

	/**
	 * JSON with pos, bag and lay for the latest purchase; buy sets it and getExtendValue returns
	 * it to the platform.
	 */
	private JSONObject payInfo;

	private static final String TAG = "OASISSDK";
	private CallFunctionInterface buyLuaCallBackFuncObj;

	private SdkUserInfo sdkUserInfo;

	private CallFunctionInterface checkCamerCallBackObj;

	private String session;

	/**
	 * Cached login result shaped as {"data":{platform, accessToken, uid, type, userType, errMsg},
	 * "errMsg":...}; doSdkLogin replays it unless isForce is 1.
	 */
	private JSONObject loginJsData;

	/**
	 * 0 until the first login result reaches reloadGame, 1 afterwards, so later platform logins
	 * (such as after switchUser) go to the switch callback instead of the login callback.
	 */
	private int accountMode = 0;

	private boolean isSdkInited = false;

	@Override
	public void onCreate() {
		Log.d("**INITSDK", " CHECKPERMISSIONS " + Build.VERSION.SDK_INT);
	}

	@Override
	public void initDelegate(Activity context) {
		super.initDelegate(context);
	}

	/**
	 * Defaults only; checkCamerPermission replaces both arrays before each check.
	 */
	String[] permissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE };

	String[] permissionNotices = new String[] { "WRITE_EXTERNAL_STORAGE", "READ_EXTERNAL_STORAGE" };

	/**
	 * Registered in init; the platform calls these methods, and they act on the outer delegate's
	 * fields and callbacks.
	 */
	class OasisInterfaceImpl implements OASISPlatformInterface {

		@Override
		public void connectCallbak(String UserId, int connectionResult, String err_msg) {
		}

		@Override
		public void quitApplication(int arg0, String arg1) {
			mainActivity.finish();
		}

		@Override
		public void reloadGame(final UserInfo userInfo) {
			if (userInfo == null) {
				Toast.makeText(mainActivity, "Login Failed!", Toast.LENGTH_LONG).show();
				// The failed login is over, so the next doSdkLogin signs in again.
				isLoging = false;
			} else {
				// joRes is stored by reference, so the fields put into it below still show up in
				// loginJsData.toString().
				loginJsData = new JSONObject();
				JSONObject joRes = new JSONObject();
				Log.d("sdk login", "hello world");
				try {
					loginJsData.put("data", joRes);
					loginJsData.put("errMsg", userInfo.getError() + "_" + userInfo.getErr_msg());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.d("SDKLOG", "***sdk reloadGame***");

				try {
					joRes.put("platform", getSDKName());
					joRes.put("accessToken", userInfo.getToken());
					joRes.put("uid", userInfo.getUid());
					joRes.put("type", userInfo.getType());

					joRes.put("userType", userInfo.getLoginType());
					joRes.put("errMsg", userInfo.getError() + "_" + userInfo.getErr_msg());
				} catch (JSONException e) {
					e.printStackTrace();
				}


				Log.d("sdk login success:", loginJsData.toString() + " \naccountMode: " + accountMode);
				// Replaced on every successful login, so getUserInfo returns the latest account.
				sdkUserInfo = new SdkUserInfo(userInfo.getUid(), loginJsData.toString());

				// Example: first login with accountMode 0 goes to the login callback and sets 1; a
				// later login after a switch, with accountMode 1, goes to the switch callback.
				if (accountMode == 1) {
					if (mAccountSwitchCallBackObj != null) {
						Log.d("***SDKINFO switch", "callback");
						mAccountSwitchCallBackObj.callBack(loginJsData.toString());
					}
				} else {
					accountMode = 1;
					if (mLoginCallBackObj != null) {
						Log.d("***SDKINFO login", "callback");
						mLoginCallBackObj.callBack(loginJsData.toString());
					}
				}
				isLoging = false;
			}

		}

		@Override
		public void paymentCallback(String arg0, int resultCode, String arg2) {
			// -1 is success and 2 is canceled; any other code is answered as a failure.
			switch (resultCode) {
			case -1:
				if (buyLuaCallBackFuncObj != null) {
					buyLuaCallBackFuncObj.callBack(PAY_SUCCESS);
				}
				break;
			case 2:
				if (buyLuaCallBackFuncObj != null) {
					buyLuaCallBackFuncObj.callBack(PAY_CANCELED);
				}
				break;
			default:
				if (buyLuaCallBackFuncObj != null) {
					buyLuaCallBackFuncObj.callBack(PAY_FAILED);
				}
				break;
			}
		}

		@Override
		public void getExtendValue(String productId, String messageParam, String info, String input_area,
				OasisCallback callback) {
			// Gives the platform the pos/bag/lay JSON stored by the latest buy call, such as
			// {"pos":3,"bag":1,"lay":2}.
			String extValue = payInfo.toString();
			callback.success(extValue);
		}

		@Override
		public void fbRequestCallback(int requestAction, int resultCode, String fbRequestId) {
			Log.d("MainActvity", "动作：" + requestAction + "   resultCode：" + resultCode);
			// Both switches contain only a default branch, so whatever the result this method only
			// logs.
			if (resultCode != -1) {
				switch (requestAction) {
				default:
					break;
				}
			} else {
				switch (requestAction) {
				default:
					break;
				}
			}
		}

		@Override
		public void fbFriendsListCallback(int type, int resultCode, FBPageInfo fbPageInfo) {
			if (resultCode == -1 && fbPageInfo != null) {
				for (FriendInfo user : fbPageInfo.data) {
					System.out.println("id=" + user.id + "  name=" + user.name + " \n " + user.picture);
				}
				Intent in = new Intent();
				in.putExtra("fbpageinfo", fbPageInfo);
				// Request type 1100 becomes friendType 1 and 1101 becomes 2; any other type leaves
				// friendType unset.
				if (type == 1100) {
					in.putExtra("friendType", 1);
				} else if (type == 1101) {
					in.putExtra("friendType", 2);
				}
			}
		}

	}

	private void init() {
		// Platform init comes first, then language and listener, then trackOnCreate, so the
		// platform is set up before anything is tracked through it.
		isSdkInited = true;
		OASISPlatform.init(mainActivity);
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		if (language != null) {
			// indexOf matches "de" anywhere in the code, so "de" selects DE, while "en" or any
			// other code such as "fr" selects EN.
			int index = language.indexOf("de");
			if ("en".equals(language)) {
				OASISPlatform.setLanguage(mainActivity, Language.EN);
			} else if (index >= 0) {
				OASISPlatform.setLanguage(mainActivity, Language.DE);
			} else {
				OASISPlatform.setLanguage(mainActivity, Language.EN);
			}
		} else {
			OASISPlatform.setLanguage(mainActivity, Language.EN);
		}
		OASISPlatform.setOASISPlatformInterfaceImpl(new OasisInterfaceImpl());
		OASISPlatform.trackOnCreate(mainActivity);
		getFBKeyHash();
	}

	@Override
	public void initSDK() {
		init();
	}

	@Override
	public void doSdkLogin(final CallFunctionInterface LuaCallBackFuncObj, float gameMode, float isForce) {
		mLoginCallBackObj = LuaCallBackFuncObj;
		
		// Example: isForce 0 with a cached accessToken sets accountMode 1 and answers at once
		// without a platform call; isForce 1 starts a platform login unless one is already
		// running, in which case nothing happens and the result comes later through reloadGame.
		if (isForce != 1.0f && loginJsData != null && isLoginJsDataOk(loginJsData)) {
			Log.d("SDKLOG", "***从缓存中拿数据***");
			this.accountMode = 1;
			mLoginCallBackObj.callBack(loginJsData.toString());
		} else if (!isLoging) {
			OASISPlatform.login(mainActivity, -1);
			this.accountMode = 0;
			isLoging = true;
			Log.d("SDKLOG", "***强制登陆sdk***");
		}
	}

	/**
	 * True when data holds an accessToken or a sessionId, false when data is missing or neither
	 * key reads.
	 */
	public boolean isLoginJsDataOk(JSONObject loginJsData) {

		boolean isDataOk = false;
		String accessToken = null;
		String sessionId = null;

		JSONObject dataObj = null;

		try {
			dataObj = loginJsData.getJSONObject("data");
		} catch (JSONException e) {
			return isDataOk;
		}
		// accessToken is read first, so its value is kept even when the sessionId read throws;
		// reloadGame never writes sessionId, so a cache it built passes on accessToken alone.
		try {
			accessToken = dataObj.getString("accessToken");
			sessionId = dataObj.getString("sessionId");
		} catch (JSONException e) {
		}

		if (accessToken != null || sessionId != null) {
			isDataOk = true;
		}

		return isDataOk;
	}

	@Override
	public void bindLoginCallback(CallFunctionInterface LuaCallBackFuncObj) {
		// Only the first callback bound is kept; later calls leave it unchanged.
		if (mAccountSwitchCallBackObj == null)
			mAccountSwitchCallBackObj = LuaCallBackFuncObj;

	}

	@Override
	public void buy(GoodItemInfo goodItemInfo, CallFunctionInterface LuaCallBackFuncObj) {
		// Overwrites any earlier callback, so with two purchases in flight only the latest caller
		// hears from paymentCallback.
		buyLuaCallBackFuncObj = LuaCallBackFuncObj;

		String productId = goodItemInfo.getProductId();
		JSONObject payInfo = new JSONObject();

		try {
			payInfo.put("pos", goodItemInfo.getProductPos());
			payInfo.put("bag", goodItemInfo.getProductBag());
			payInfo.put("lay", goodItemInfo.getProductLay());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String vForPay = "pos:" + goodItemInfo.getProductPos() + ",bag:" + goodItemInfo.getProductBag() + ",lay:"
				+ goodItemInfo.getProductLay();
		Log.d("***xxxbuy productID:", productId + " payInfo: " + payInfo.toString());

		String orderId = goodItemInfo.getProductPos() + "_" + goodItemInfo.getProductBag() + "_"
				+ goodItemInfo.getProductLay();
		// Must be set before the pay page opens, because the platform reads it back through
		// getExtendValue during the purchase.
		this.payInfo = payInfo;
		OASISPlatform.toGoogleBillPayPage(mainActivity, 1001, productId, Double.valueOf(goodItemInfo.getMoneyAmount()), 100,
				CurrencyCode.USD);

	}

	@Override
	public void doSdkSwitchAccount(CallFunctionInterface LuaCallBackFuncObj) {
		// The caller is answered with "" right away; the new account's login arrives later through
		// reloadGame and the switch callback, since accountMode is 1 by then.
		OASISPlatform.switchUser(mainActivity);
		LuaCallBackFuncObj.callBack("");
	}

	@Override
	public void gameExit(CallFunctionInterface LuaCallBackFuncObj) {
		LuaCallBackFuncObj.callBack("");
	}

	@Override
	public void showUserCenter(CallFunctionInterface LuaCallBackFuncObj) {

	}

	@Override
	public void initPaymentSdk(CallFunctionInterface LuaCallBackFuncObj) {
	}

	@Override
	public void getGooglePlayProductsInfo(CallFunctionInterface LuaCallBackFuncObj) {

	}

	@Override
	public void onResume() {
        // Each lifecycle hook forwards to the matching OASISPlatform track call; onDestroy also
        // calls destroy after tracking.
        OASISPlatform.trackOnResume(mainActivity);
	}

    @Override
    public void onStart() {
        OASISPlatform.trackOnStart(mainActivity);
    }

    @Override
    public void onRestart() {
        OASISPlatform.trackOnRestart(mainActivity);
    }

	@Override
	public void onPause() {
		OASISPlatform.trackOnPause(mainActivity);
	}

	@Override
	public void setRoleData(RoleInfo roleData) {

		this.roleData = roleData;

		Log.d("oasgames setRoleData", "kindomid:" + this.roleData.getKingdom() + " serverName"
				+ this.roleData.getServerName() + " playerName" + this.roleData.getPlayerName() + " pid:"
				+ this.roleData.getPid());

		// Role fields go to the platform with a fixed "android" as the third argument.
		OASISPlatform.setUserInfo(roleData.getKingdom(), roleData.getServerName(), "android", roleData.getPlayerName(),
				roleData.getPid());
	}

	@Override
	public void initUserInfo(String uid) {

	}

	@Override
	public String getSDKName() {
		return "Oasgames";
	}

	@Override
	public SdkUserInfo getUserInfo() {

		return sdkUserInfo;
	}

	@Override
	public void onStop() {
		OASISPlatform.trackOnStop(mainActivity);
	}

	@Override
	public void onDestroy() {
		OASISPlatform.trackOnDestroy(mainActivity);
		OASISPlatform.destroy(mainActivity);
	}

	@Override
	public void sdkDestroy() {
	}

	@Override
	public void checkCamerPermission(CallFunctionInterface LuaCallBackFuncObj, float permissionType) {
		checkCamerCallBackObj = LuaCallBackFuncObj;
		Log.d("***checkCamer:", String.valueOf(permissionType));
		// Runtime permissions began with API 23 (M); on older devices the caller gets "0" at once.
		// On newer devices, types other than 1 and 2 start no check and get no reply.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			if (permissionType == 1.0f) {
				permissions = new String[] { Manifest.permission.CAMERA };
				permissionNotices = new String[] { "CAMERA" };
				// Request code 1103 is what onActivityResult checks to send the reply.
				OASISPlatform.checkPermissions(mainActivity, 1103, permissions, permissionNotices, Language.EN);

			} else if (permissionType == 2.0f) {
				permissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE };
				permissionNotices = new String[] { "WRITE_EXTERNAL_STORAGE", "READ_EXTERNAL_STORAGE" };
				OASISPlatform.checkPermissions(mainActivity, 1103, permissions, permissionNotices, Language.EN);
			}
		} else {
			checkCamerCallBackObj.callBack("0");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("onActivityResult", " requestCode" + requestCode + " resultCode:" + resultCode);
		if (requestCode == 1103) {
			// Replies "0" for RESULT_OK and "1" otherwise, but only once a login result exists and
			// a permission callback was set.
			if (resultCode == Activity.RESULT_OK && loginJsData != null && checkCamerCallBackObj != null) {
				checkCamerCallBackObj.callBack("0");
			} else if (loginJsData != null && checkCamerCallBackObj != null) {
				checkCamerCallBackObj.callBack("1");
			}
		}
	}

	@Override
	public void handleIntent(Intent intent) {
	}

	@Override
	public void setLogoutCallBack(CallFunctionInterface LuaCallBackFuncObj) {
		mLogoutCallBackObj = LuaCallBackFuncObj;

	}

	private void showNotice(String notice) {
		Toast.makeText(mainActivity, notice, Toast.LENGTH_LONG).show();
	}

	@Override
	public void showMenu() {
		OASISPlatform.showMenu(mainActivity, 1, true);
	}

	@Override
	public void hideMenu() {
		OASISPlatform.showMenu(mainActivity, 1, false);
	}

	@Override
	public void trackEvent(String evtId, Map evtValue) {
		Log.e("OAS", "trackEvent:eventName=" + evtId);
		OASISPlatform.trackEvent(mainActivity, evtId, evtValue);

	}

	/**
	 * Logs the Base64 form of a SHA digest for each signing certificate of the installed package;
	 * lookup or algorithm failures are ignored so init still finishes.
	 */
	private void getFBKeyHash() {
		PackageInfo info;
		try {
			info = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(),
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				// digest() resets the digest, so compute it once
				byte[] digest = md.digest();
				Log.d("MY KEY HASH before: ", String.valueOf(digest));
				String keyhash = Base64.encodeToString(digest, Base64.DEFAULT);
				Log.d("MY KEY HASH after: ", keyhash);
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}

	}

	@Override
	public String getGameChannel() {
		return "11";
	}

	@Override
	public Map<Integer, String> getElvaRegiestKey() {
		// A new map with keys 1, 2 and 3 is built on each call.
		Map<Integer, String> elvaMap = new HashMap<Integer, String>();
		elvaMap.put(1, "YOUR_ELVA_APP_KEY");
		elvaMap.put(2, "support@app.example");
		elvaMap.put(3, "YOUR_ELVA_PLATFORM_ID");
		return elvaMap;
	}

	@Override
	public String getPushId() {
		return "4011";
	}



	@Override
	public String getGameName(Context ctx) {
		// Reads a string resource from the context passed in, not from mainActivity.
		return ctx.getString(com.soulgame.yxwd.R.string.test_send3);
	}
}
