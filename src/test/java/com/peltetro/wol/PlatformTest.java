/*
 * Calls the activity's static platform entry points and checks what each one passed on and what
 * reached each Lua function id, using the log lines that the platform class and the Lua bridge
 * leave. Answers posted to the main looper are read only after idle().
 */
package com.peltetro.wol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class PlatformTest extends WoloTestBase {

	/** Asks for a permission and answers as the host would, with the platform's request code. */
	private String[] askPermission(int id, float type, int resultCode) {
		Wolo.checkCamerPermission(id, type);
		ShadowActivity.IntentForResult request = shadowOf(wolo).getNextStartedActivityForResult();
		// This is the request code Wolo handed to checkPermissions. Answering with the same intent
		// makes the activity's result handler see it as the platform's answer.
		assertEquals(1103, request.requestCode);
		shadowOf(wolo).receiveResult(request.intent, resultCode, null);
		idle();
		// Returns the permissions that were asked for, read back from the "permissions" extra on
		// the started intent.
		return request.intent.getStringArrayExtra("permissions");
	}

	@Test
	public void roleDataReachesThePlatform() {
		Wolo.setRoleData("100", "2", "30", "guild", "hero", "pid7", "k9", "0", "s1", "login");
		assertTrue(logs("OASISPlatform").contains("setUserInfo k9 s1 android hero pid7"));
	}

	@Test
	public void assistMenuShowsAndHides() {
		Wolo.showOASAssist();
		Wolo.hideOASAssist();
		assertTrue(logs("OASISPlatform").containsAll(Arrays.asList("showMenu 1 true", "showMenu 1 false")));
	}

	@Test
	public void trackEventReachesThePlatform() {
		Wolo.trackEvent("level", "level_up");
		assertTrue(logs("OASISPlatform").contains("trackEvent level_up null"));
	}

	@Test
	public void permissionAnswersComeBackThroughActivityResult() {
		// Sign-in is done and idled first, because the next test shows that a permission answer
		// given before sign-in reaches no Lua function.
		Wolo.login(1, 0, 0);
		idle();
		assertArrayEquals(new String[] { Manifest.permission.CAMERA }, askPermission(30, 1, Activity.RESULT_OK));
		assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE },
				askPermission(31, 2, Activity.RESULT_CANCELED));
		// An accepted request gives "0" and a cancelled one gives "1", each sent to its own
		// function id.
		assertEquals(Collections.singletonList("0"), lua(30));
		assertEquals(Collections.singletonList("1"), lua(31));
	}

	@Test
	public void permissionBeforeSignInGetsNoAnswer() {
		askPermission(30, 1, Activity.RESULT_OK);
		assertTrue(lua(30).isEmpty());
	}

	@Test
	public void exitsAnswerEmpty() {
		Wolo.gameExit(40);
		Wolo.realgameExit(41);
		idle();
		assertEquals(Collections.singletonList(""), lua(40));
		assertEquals(Collections.singletonList(""), lua(41));
	}

	@Test
	public void installedPlatforms() {
		Wolo.isPlatformInstalled(42);
		idle();
		assertEquals(Collections.singletonList("1,2,"), lua(42));
	}
}
