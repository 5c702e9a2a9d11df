/*
 * Stand-in for the ReYun tracking SDK (its server can't be had here): see ReYunRecorder.
 */
package com.reyun.sdk;

import android.content.Context;

/**
 * Passes each call to one shared recorder as a named event with its fields; before
 * initWithKeyAndChannelId or after exitSdk, nothing is sent.
 */
public class ReYunTrack {

	private static final ReYunRecorder recorder = new ReYunRecorder("ReYunTrack");

	public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
		recorder.init(context, appKey, channelId);
	}

	public static void setRegisterWithAccountID(String accountId) {
		recorder.send("register", "accountid", accountId);
	}

	public static void setLoginSuccessBusiness(String accountId) {
		recorder.send("loggedin", "accountid", accountId);
	}

	public static void setPaymentStart(String transactionId, String paymentType, String currencyType,
			float currencyAmount) {
		recorder.send("paymentstart", "transactionid", transactionId, "paymenttype", paymentType, "currencytype",
				currencyType, "currencyamount", currencyAmount);
	}

	public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
		recorder.send("payment", "transactionid", transactionId, "paymenttype", paymentType, "currencytype",
				currencyType, "currencyamount", currencyAmount);
	}

	public static void setEvent(String eventName) {
		recorder.send(eventName);
	}

	public static void exitSdk() {
		recorder.exit();
	}
}
