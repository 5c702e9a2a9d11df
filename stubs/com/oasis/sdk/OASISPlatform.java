/*
 * Stand-in for the OASIS platform SDK (sign-in, billing and tracking services are not rebuilt
 * here). It logs under the tag "OASISPlatform" what it is given, and answers through the listener
 * later, posted to the main thread, never inside the call. Sign-in gives a guest user made on the
 * device; billing answers unpaid (cancelled) unless a test's own call sets another result.
 */
package com.oasis.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.oasis.sdk.OASISPlatformConstant.Language;
import com.oasis.sdk.base.entity.UserInfo;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

/**
 * The listener is read when an answer runs, not when the call is made, so it must be set by then.
 * A purchase keeps the billing result current at call time and asks for an extend value before
 * reporting payment. A permission check starts an activity for result with the given code and the
 * permissions in the "permissions" extra.
 */
public class OASISPlatform {

	private static final String TAG = "OASISPlatform";
	private static final int PAY_CANCELED = 2;

	private static OASISPlatformInterface platformInterface;
	private static int billingResult = PAY_CANCELED;

	/** For tests only: the result code that the next purchases answer with. */
	public static void setBillingResultForTest(int resultCode) {
		billingResult = resultCode;
	}

	public static void init(Activity activity) {
		Log.d(TAG, "init " + activity.getPackageName());
	}

	public static void setLanguage(Activity activity, Language language) {
		Log.d(TAG, "setLanguage " + language);
	}

	public static void setOASISPlatformInterfaceImpl(OASISPlatformInterface impl) {
		platformInterface = impl;
	}

	public static void login(Activity activity, int type) {
		Log.d(TAG, "login " + type);
		answerWithGuest();
	}

	public static void switchUser(Activity activity) {
		Log.d(TAG, "switchUser");
		answerWithGuest();
	}

	private static void answerWithGuest() {
		final UserInfo user = new UserInfo("guest" + Math.abs(UUID.randomUUID().getLeastSignificantBits() % 100000000L),
				UUID.randomUUID().toString().replace("-", ""));
		later(new Runnable() {
			@Override
			public void run() {
				platformInterface.reloadGame(user);
			}
		});
	}

	public static void toGoogleBillPayPage(Activity activity, int requestCode, final String productId, double amount,
			int count, CurrencyCode currency) {
		Log.d(TAG, "toGoogleBillPayPage " + requestCode + " " + productId + " " + amount + " " + count + " " + currency);
		final int result = billingResult;
		later(new Runnable() {
			@Override
			public void run() {
				platformInterface.getExtendValue(productId, "", "", "", new OasisCallback() {
					@Override
					public void success(String extValue) {
						Log.d(TAG, "extendValue " + productId + " " + extValue);
					}
				});
				platformInterface.paymentCallback(productId, result, "");
			}
		});
	}

	public static void checkPermissions(Activity activity, int requestCode, String[] permissions, String[] notices,
			Language language) {
		Log.d(TAG, "checkPermissions " + requestCode + " " + Arrays.toString(permissions));
		Intent intent = new Intent("com.oasis.sdk.CHECK_PERMISSIONS");
		intent.putExtra("permissions", permissions);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void setUserInfo(String kingdom, String serverName, String os, String playerName, String pid) {
		Log.d(TAG, "setUserInfo " + kingdom + " " + serverName + " " + os + " " + playerName + " " + pid);
	}

	public static void showMenu(Activity activity, int position, boolean show) {
		Log.d(TAG, "showMenu " + position + " " + show);
	}

	public static void trackEvent(Activity activity, String eventName, Map<String, String> params) {
		Log.d(TAG, "trackEvent " + eventName + " " + params);
	}

	public static void trackOnCreate(Activity activity) {
		Log.d(TAG, "trackOnCreate");
	}

	public static void trackOnStart(Activity activity) {
		Log.d(TAG, "trackOnStart");
	}

	public static void trackOnRestart(Activity activity) {
		Log.d(TAG, "trackOnRestart");
	}

	public static void trackOnResume(Activity activity) {
		Log.d(TAG, "trackOnResume");
	}

	public static void trackOnPause(Activity activity) {
		Log.d(TAG, "trackOnPause");
	}

	public static void trackOnStop(Activity activity) {
		Log.d(TAG, "trackOnStop");
	}

	public static void trackOnDestroy(Activity activity) {
		Log.d(TAG, "trackOnDestroy");
	}

	public static void destroy(Activity activity) {
		Log.d(TAG, "destroy");
	}

	private static void later(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
