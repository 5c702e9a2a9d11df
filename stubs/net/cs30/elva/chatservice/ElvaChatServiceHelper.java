/*
 * Stand-in for the Elva customer-service SDK (a support service is not rebuilt here): it keeps the
 * app's keys and the user, and logs under the tag "Elva" which support screen would open, with what,
 * and for whom.
 */
package net.cs30.elva.chatservice;

import android.app.Activity;
import android.util.Log;

public class ElvaChatServiceHelper {

	private static final String TAG = "Elva";

	private static String appKey;
	private static String domain;
	private static String appId;
	private static String userName;
	private static int serverId;
	private static String userId;

	public static void init(Activity activity, String key, String domainName, String id) {
		appKey = key;
		domain = domainName;
		appId = id;
		Log.i(TAG, "init " + appKey + " " + domain + " " + appId);
	}

	public static void setUserName(String name) {
		userName = name;
	}

	public static void setServerId(int id) {
		serverId = id;
	}

	public static void setUserId(String id) {
		userId = id;
	}

	public static void showFAQList() {
		show("faq list", "");
	}

	public static void showFAQ(String faqId) {
		show("faq", faqId);
	}

	public static void showFAQSection(String sectionId) {
		show("faq section", sectionId);
	}

	public static void showConversation(String uid, int server) {
		show("conversation", "uid=" + uid + " server=" + server);
	}

	public static void showElvaChatServiceFrom2dx(String npcName, String name, String uid, String parseId, int server,
			String showConversationFlag) {
		show("elva chat", npcName + " name=" + name + " uid=" + uid + " parseId=" + parseId + " server=" + server
				+ " flag=" + showConversationFlag);
	}

	private static void show(String screen, String what) {
		Log.i(TAG, "show " + screen + " [" + what + "] for " + userId + "/" + userName + "@" + serverId + " in " + appId);
	}
}
