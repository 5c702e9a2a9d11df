/*
 * Checks what a launch sets up: the welcome image, the calls made to the platform and analytics
 * libraries, the push token and a held wake lock. It also checks the exact order of lifecycle
 * calls passed to the platform, the welcome page's timed fade and removal, and the values answered
 * to Lua. Those values must arrive both for calls from the main thread and for calls from another
 * thread.
 */
package com.peltetro.wol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.PowerManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pushwoosh.PushManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;

public class WoloLaunchTest extends WoloTestBase {

	/**
	 * Returns the first child of whichever content layer starts with an ImageView, or null once no
	 * layer does.
	 */
	private ImageView welcomePage() {
		ViewGroup content = wolo.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			ViewGroup layer = (ViewGroup) content.getChildAt(i);
			if (layer.getChildCount() > 0 && layer.getChildAt(0) instanceof ImageView) {
				return (ImageView) layer.getChildAt(0);
			}
		}
		return null;
	}

	@Test
	public void launchShowsWelcomeAndStartsDelegatePlatformAndServices() {
		printScreen(wolo);
		ImageView page = welcomePage();
		assertNotNull(page);
		assertNotNull(page.getDrawable());
		assertTrue(logs("OASISPlatform").containsAll(Arrays.asList("init com.magicport.mgren.android", "trackOnCreate",
				"trackOnStart", "trackOnResume")));
		// get(0) must be the install record, so nothing else may be sent to analytics before it.
		assertTrue(logs("ReYun").get(0).contains("\"what\":\"install\",\"appid\":\"YOUR_REYUN_APP_KEY\""));
		assertTrue(logs("Elva").contains("init YOUR_ELVA_APP_KEY support@app.example YOUR_ELVA_PLATFORM_ID"));
		// The activity logs the token using this label as its tag, and the logged value must equal
		// the token saved at registration.
		assertTrue(logs("**PUSH WOOSH TOKEN:").contains(PushManager.getPushToken(app)));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void lifecycleReachesDelegateAndTracking() {
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		// The wake lock must be released by the time the activity stops and must be held again
		// after it resumes.
		controller.pause().stop();
		assertFalse(wakeLock.isHeld());
		controller.restart().resume();
		assertTrue(wakeLock.isHeld());
		assertTrue(logs("ReYun").get(logs("ReYun").size() - 1).contains("\"what\":\"heartbeat\""));
		controller.pause().stop().destroy();
		// The whole platform log is compared, so any added or reordered lifecycle call fails the
		// test. setLanguage must come between init and trackOnCreate.
		assertEquals(Arrays.asList("init com.magicport.mgren.android", "setLanguage EN", "trackOnCreate", "trackOnStart",
				"trackOnResume", "trackOnPause", "trackOnStop", "trackOnRestart", "trackOnStart", "trackOnResume",
				"trackOnPause", "trackOnStop", "trackOnDestroy", "destroy"), logs("OASISPlatform"));
	}

	@Test
	public void removeWelcomePageFadesThenRemovesIt() throws Exception {
		ImageView page = welcomePage();
		Wolo.removeWelcomePage();
		assertNotNull(page.getAnimation());
		// The fade must finish within 2.7 seconds of real time. idle() then runs what is pending
		// on the main looper, which detaches the image.
		Thread.sleep(2700);
		idle();
		assertNull(page.getParent());
		assertNull(welcomePage());
	}

	@Test
	public void infoForLua() throws Exception {
		Wolo.getSdkName(1);
		Wolo.getSystemLanguage(2);
		Wolo.getSimCountryIso(3);
		Wolo.getIMEI(4);
		Wolo.getDeviceIdAndChannel(5);
		Wolo.isActive(6);
		Wolo.getXingeCID(7);
		idle();
		assertEquals(Collections.singletonList("Oasgames"), lua(1));
		assertEquals(Collections.singletonList(Locale.getDefault().getLanguage()), lua(2));
		assertEquals(Collections.singletonList(Locale.getDefault().getCountry()), lua(3));
		assertEquals(Collections.singletonList("dev42"), lua(4));
		assertEquals(Collections.singletonList("dev42|Oasgames|1.0"), lua(5));
		assertEquals(Collections.singletonList("true"), lua(6));
		assertEquals(Collections.singletonList(PushManager.getPushToken(app) + ";Oasgames"), lua(7));
		// Functions 1, 5 and 7 must have their Lua references released once they have been
		// answered.
		assertTrue(released(1) && released(5) && released(7));
		assertEquals("dev42", Wolo.getDeviceId_2());
		assertEquals("11", Wolo.getChannel());
		assertEquals("4011", Wolo.getPushId());
		assertEquals("1", Wolo.getBuildCode());
		assertEquals("false", Wolo.isAnySDK());
		assertEquals("false", Wolo.isTencentYYB());
		assertSame(wolo, Wolo.getJavaActivity());

		// Calls from a non-main thread must still be answered on the main looper, which idle()
		// drains after the thread joins.
		Thread game = new Thread(() -> {
			Wolo.getDeviceIdAndChannel(8);
			Wolo.getXingeCID(9);
		});
		game.start();
		game.join();
		idle();
		assertEquals(Collections.singletonList("dev42|Oasgames|1.0"), lua(8));
		assertEquals(Collections.singletonList(PushManager.getPushToken(app) + ";Oasgames"), lua(9));
	}
}
