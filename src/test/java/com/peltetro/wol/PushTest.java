/*
 * Checks that every push event reaches the activity's log exactly once and in arrival order. The
 * events come from the launch intent, registration broadcasts, a permission-guarded message
 * broadcast and a new intent. It also checks that Lua is later given the last token broadcast.
 */
package com.peltetro.wol;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pushwoosh.PushManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class PushTest extends WoloTestBase {

	private void broadcast(String action, String key, String value, String permission) {
		app.sendBroadcast(new Intent(app.getPackageName() + action).putExtra(key, value), permission);
		idle();
	}

	@Test
	public void pushEventsReachTheActivityOnceEach() {
		// The base launch is torn down so the activity can start again with a notification already
		// in its launch intent.
		controller.pause().stop().destroy();
		launch(new Intent(app, Wolo.class).putExtra(PushManager.PUSH_RECEIVE_EVENT, "{\"launch\":1}"));
		broadcast("." + PushManager.REGISTER_BROAD_CAST_ACTION, PushManager.REGISTER_EVENT, "tok2", null);
		broadcast("." + PushManager.REGISTER_BROAD_CAST_ACTION, PushManager.REGISTER_ERROR_EVENT, "err1", null);
		broadcast(".action.PUSH_MESSAGE_RECEIVE", "pw_data_json_string", "{\"m\":2}",
				app.getPackageName() + ".permission.C2D_MESSAGE");
		controller.newIntent(new Intent().putExtra(PushManager.UNREGISTER_EVENT, "bye"));
		// Only the last six lines are compared because the log also holds lines from the first
		// launch. The second line is the token the fresh launch registered and saved.
		assertEquals(Arrays.asList("Notification opened: {\"launch\":1}", "Registered for pushes: " + PushManager.getPushToken(app),
				"Registered for pushes: tok2", "Failed to register for pushes: err1", "Notification opened: {\"m\":2}",
				"Unregistered from pushes: bye"), logs("ImagePicker").subList(logs("ImagePicker").size() - 6, logs("ImagePicker").size()));
		Wolo.getXingeCID(7);
		idle();
		assertEquals(Collections.singletonList("tok2;Oasgames"), lua(7));
	}
}
