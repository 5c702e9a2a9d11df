/*
 * Stand-in for the ReYun game analytics SDK (its server can't be had here): see ReYunRecorder.
 */
package com.reyun.sdk;

import android.app.ActivityManager;
import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Every event goes to one shared recorder, and the two-argument init uses the channel "_default_".
 * isAppOnForeground returns false while the recorder has no context or no running process bears
 * the package name. Otherwise it reports whether that process has foreground importance.
 */
public class ReYunGame {

	public enum Gender {
		F, M
	}

	public enum QuestStatus {
		a, c, f
	}

	private static final ReYunRecorder recorder = new ReYunRecorder("ReYunGame");

	public static void initWithKeyAndChannelId(Context context, String appKey) {
		initWithKeyAndChannelId(context, appKey, "_default_");
	}

	public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
		recorder.init(context, appKey, channelId);
	}

	public static void startHeartBeat(Context context) {
		recorder.send("heartbeat");
	}

	public static void setRegisterWithAccountID(String accountId, String accountType, Gender gender, String age,
			String serverId, String role) {
		recorder.send("register", "accountid", accountId, "accounttype", accountType, "gender", gender, "age", age,
				"serverid", serverId, "role", role);
	}

	public static void setLoginWithAccountID(String accountId, int level, String serverId, String role, Gender gender,
			String age) {
		recorder.send("loggedin", "accountid", accountId, "level", level, "serverid", serverId, "role", role, "gender",
				gender, "age", age);
	}

	public static void setPaymentStart(String transactionId, String paymentType, String currencyType,
			float currencyAmount, float virtualCoinAmount, String iapName, int iapAmount) {
		recorder.send("paymentstart", "transactionid", transactionId, "paymenttype", paymentType, "currencytype",
				currencyType, "currencyamount", currencyAmount, "virtualcoinamount", virtualCoinAmount, "iapname",
				iapName, "iapamount", iapAmount);
	}

	public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount,
			float virtualCoinAmount, String iapName, int iapAmount, int level) {
		recorder.send("payment", "transactionid", transactionId, "paymenttype", paymentType, "currencytype",
				currencyType, "currencyamount", currencyAmount, "virtualcoinamount", virtualCoinAmount, "iapname",
				iapName, "iapamount", iapAmount, "level", level);
	}

	public static void setQuest(String questId, QuestStatus status, String questType) {
		recorder.send("quest", "questid", questId, "queststatus", status, "questtype", questType);
	}

	public static void setEconomy(String itemName, int itemAmount, float itemTotalPrice) {
		recorder.send("economy", "itemname", itemName, "itemamount", itemAmount, "itemtotalprice", itemTotalPrice);
	}

	public static void setEvent(String eventName, Map<String, String> extra) {
		recorder.send(eventName, "extra", extra == null ? null : new JSONObject(extra));
	}

	public static void exitSdk() {
		recorder.exit();
	}

	/** True when this app's process is in the foreground. */
	public static boolean isAppOnForeground() {
		Context context = recorder.context;
		if (context == null) {
			return false;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(context.getPackageName())) {
					return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}
}
