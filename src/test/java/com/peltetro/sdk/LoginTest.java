/*
 * Drives login through Wolo's static bridge calls and checks, after idle() lets queued work run,
 * what each Lua function id is answered with, whether it was released, and how often the
 * platform's sign-in was logged.
 */
package com.peltetro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.oasis.sdk.base.entity.UserInfo;
import com.peltetro.wol.Wolo;
import com.peltetro.wol.WoloTestBase;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class LoginTest extends WoloTestBase {

	private SDKDelegate delegate() {
		return ReflectionHelpers.getStaticField(Wolo.class, "sdkDelegate");
	}

	/**
	 * Starts a login for the given Lua id and requires exactly one answer after idle. A force of 1
	 * asks for a fresh sign-in; 0 accepts a cached one.
	 */
	private JSONObject login(int id, float force) throws Exception {
		Wolo.login(id, 0, force);
		idle();
		assertEquals(1, lua(id).size());
		return new JSONObject(lua(id).get(0));
	}

	@Test
	public void loginAnswersLuaReportsStagesAndCachesTheResult() throws Exception {
		startStatsServer();
		JSONObject result = login(1, 0);
		JSONObject data = result.getJSONObject("data");
		assertEquals("Oasgames", data.getString("platform"));
		assertTrue(data.getString("uid").startsWith("guest"));
		assertEquals("0_", result.getString("errMsg"));
		assertTrue(released(1));
		// Stats reports arrive in order: step 8.3 before sign-in with an empty token, then step
		// 8.4 with the new token and uid.
		statsRequest("GET https://stats.example/?devId=dev42&os=android&ch=Oasgames&step=8.3&token=&");
		statsRequest("step=8.4", "&token=" + data.getString("accessToken") + "&", "&cuid=" + data.getString("uid") + "&");

		// A second unforced login answers with identical JSON, yet the platform login is logged
		// only once, so the first result is reused.
		assertEquals(result.toString(), login(2, 0).toString());
		assertEquals(1, Collections.frequency(logs("OASISPlatform"), "login -1"));
	}

	@Test
	public void forcedLoginSignsInAgain() throws Exception {
		JSONObject first = login(1, 0);
		JSONObject forced = login(2, 1);
		assertEquals(2, Collections.frequency(logs("OASISPlatform"), "login -1"));
		assertNotEquals(first.getJSONObject("data").getString("uid"), forced.getJSONObject("data").getString("uid"));
	}

	@Test
	public void switchAnswersAtOnceThenOnTheBoundCallback() throws Exception {
		JSONObject first = login(1, 0);
		// Id 10 is bound to stay. The switch answers its own id 11 with an empty string at once,
		// and the new user arrives on 10 only after idle. Id 10 is not released, and id 1 gets
		// nothing more.
		Wolo.bindLoginCallback(10);
		Wolo.doSdkSwitchAccount(11);
		assertEquals(Collections.singletonList(""), lua(11));
		assertTrue(lua(10).isEmpty());
		idle();
		assertEquals(1, lua(10).size());
		JSONObject switched = new JSONObject(lua(10).get(0));
		assertNotEquals(first.getJSONObject("data").getString("uid"), switched.getJSONObject("data").getString("uid"));
		assertFalse(released(10));
		assertEquals(1, lua(1).size());
	}

	@Test
	public void userInfoAnswersWithTheSignedInUser() throws Exception {
		JSONObject result = login(1, 0);
		Wolo.initUserInfo("{}", 12);
		idle();
		assertEquals(Collections.singletonList(result.toString()), lua(12));
		assertEquals(result.getJSONObject("data").getString("uid"), delegate().getUserInfo().getSdkUid());
	}

	@Test
	public void failedOrTokenlessSignIn() throws Exception {
		startStatsServer();
		// A fresh OasisInterfaceImpl on the live delegate lets the test call the platform
		// callbacks itself; reloadGame(null) gives the failure toast.
		SDKDelegate.OasisInterfaceImpl platform = delegate().new OasisInterfaceImpl();
		Wolo.login(1, 0, 0);
		platform.reloadGame(null);
		assertEquals("Login Failed!", ShadowToast.getTextOfLatestToast());

		// An unanswered first attempt does not stop a second login from reaching the platform. A
		// user with no token is still passed to Lua without accessToken, and stats step 8.4
		// records the decode error.
		Wolo.login(2, 0, 0);
		assertEquals(2, Collections.frequency(logs("OASISPlatform"), "login -1"));
		platform.reloadGame(new UserInfo("u1", null));
		idle();
		assertEquals(1, lua(2).size());
		assertFalse(new JSONObject(lua(2).get(0)).getJSONObject("data").has("accessToken"));
		statsRequest("step=8.4", "errMsg=log decode json failed");
	}

	@Test
	public void loginJsonChecks() throws Exception {
		// checkLoginJson needs a non-empty data.uid; isLoginJsDataOk needs data.accessToken and
		// ignores uid.
		SDKDelegate delegate = new SDKDelegate();
		assertFalse(delegate.checkLoginJson(new JSONObject("{}")));
		assertFalse(delegate.checkLoginJson(new JSONObject("{\"data\":{\"uid\":\"\",\"accessToken\":\"\"}}")));
		assertTrue(delegate.checkLoginJson(new JSONObject("{\"data\":{\"uid\":\"u\"}}")));
		assertFalse(delegate.isLoginJsDataOk(new JSONObject("{}")));
		assertFalse(delegate.isLoginJsDataOk(new JSONObject("{\"data\":{\"uid\":\"u\"}}")));
		assertTrue(delegate.isLoginJsDataOk(new JSONObject("{\"data\":{\"accessToken\":\"t\"}}")));
	}
}
