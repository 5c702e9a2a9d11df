/*
 * Runs MainActivity under Robolectric. It checks that every button, for game and tracking alike,
 * sends its ReYun record in click order, and that a resumed activity sends a heartbeat once init
 * has been clicked.
 */
package com.peltetro.wol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.main.MainActivity;
import com.soulgame.yxwd.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void buttonsFireReYunCalls() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		WoloTestBase.printScreen(activity);
		// The exit clicks come before the log is cleared, so they are not counted; the loop then
		// shows that every button still works after an exit.
		activity.findViewById(R.id.exit).performClick();
		activity.findViewById(R.id.exit_track).performClick();
		int[] buttons = { R.id.init, R.id.register, R.id.login, R.id.payment, R.id.quest,
				R.id.economy, R.id.event, R.id.exit, R.id.init_track, R.id.register_track, R.id.login_track,
				R.id.payment_track, R.id.event_track, R.id.exit_track };
		ShadowLog.clear();
		for (int id : buttons) {
			View button = activity.findViewById(id);
			assertTrue(button.isShown());
			assertTrue(button.performClick());
		}
		List<String> sent = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReYun")) {
			if (item.msg.contains("{")) {
				// Each JSON log line starts with the SDK name and a space, and the record's what
				// field names the event.
				String sdk = item.msg.substring(0, item.msg.indexOf(' '));
				sent.add(sdk + " " + new JSONObject(item.msg.substring(sdk.length() + 1)).getString("what"));
			}
		}
		assertEquals(Arrays.asList("ReYunGame install", "ReYunGame register", "ReYunGame loggedin",
				"ReYunGame paymentstart", "ReYunGame payment", "ReYunGame quest", "ReYunGame economy",
				"ReYunGame testEvent", "ReYunGame exit", "ReYunTrack install", "ReYunTrack register",
				"ReYunTrack loggedin", "ReYunTrack paymentstart", "ReYunTrack payment", "ReYunTrack test",
				"ReYunTrack exit"), sent);
	}

	@Test
	public void heartbeatStartsOnResume() {
		Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.init).performClick();
		ShadowLog.clear();
		// Setting up a second activity resumes it, and after init was clicked on the earlier
		// instance the first ReYun line is a heartbeat.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(ShadowLog.getLogsForTag("ReYun").get(0).msg.startsWith("ReYunGame {\"what\":\"heartbeat\""));
	}
}
