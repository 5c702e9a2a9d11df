/*
 * Stand-in for the ReYun analytics SDK's sending part (its server can't be had here): after init,
 * each event becomes the record it would send, logged under the tag "ReYun"; before init or after
 * exit nothing is sent, and the log says so.
 */
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class ReYunRecorder {

	static final String TAG = "ReYun";

	private final String sdk;
	Context context;
	private String appKey;
	private String channelId;

	ReYunRecorder(String sdk) {
		this.sdk = sdk;
	}

	void init(Context context, String appKey, String channelId) {
		this.context = context;
		this.appKey = appKey;
		this.channelId = channelId;
		send("install");
	}

	void exit() {
		send("exit");
		appKey = null;
	}

	/** Fields come as name, value pairs. */
	void send(String what, Object... fields) {
		if (appKey == null) {
			Log.w(TAG, sdk + " not initialised, " + what + " not sent");
			return;
		}
		JSONObject record = new JSONObject();
		try {
			record.put("what", what);
			record.put("appid", appKey);
			record.put("channelid", channelId);
			for (int i = 0; i + 1 < fields.length; i += 2) {
				record.put((String) fields[i], fields[i + 1] == null ? JSONObject.NULL : fields[i + 1]);
			}
		} catch (JSONException e) {
			Log.e(TAG, "bad record " + what, e);
			return;
		}
		Log.i(TAG, sdk + " " + record);
	}
}
