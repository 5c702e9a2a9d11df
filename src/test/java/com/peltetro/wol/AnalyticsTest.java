/*
 * Checks that each analytics bridge call on Wolo writes one JSON record to the ReYun log tag, and
 * how raw Lua values map to record fields: floats are truncated to ints, numeric flags become
 * letters, and a comma list becomes an extra object.
 */
package com.peltetro.wol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class AnalyticsTest extends WoloTestBase {

	/** The ReYunGame records sent since launch, the install record left out. */
	private static List<JSONObject> records() throws Exception {
		// Only lines starting "ReYunGame {" count, and the install record is dropped, so index 0
		// is the first bridge call.
		List<JSONObject> records = new ArrayList<JSONObject>();
		for (String message : logs("ReYun")) {
			if (message.startsWith("ReYunGame {") && !message.contains("\"what\":\"install\"")) {
				records.add(new JSONObject(message.substring("ReYunGame ".length())));
			}
		}
		return records;
	}

	@Test
	public void bridgeCallsReachReYun() throws Exception {
		Wolo.onRegisterRY("p1", "guest", 1, "k2");
		Wolo.onLoginRY("p1", 12.7f, 0, "k2");
		Wolo.onMissionRY("q1", 2, "main");
		Wolo.onUseRY("gold", 2.9f, 5, 30.5f);
		Wolo.onRewardRY("gem", 50, 6);
		Wolo.onPurchaseRY("t1", "USD", 4.99f, "gems", 7, 60);
		Wolo.onEventRY("open", "k1:v1");
		List<JSONObject> r = records();
		assertEquals(7, r.size());
		// Register with gender 1 gives "M"; age 0 and an empty role are filled in.
		assertEquals("{\"what\":\"register\",\"appid\":\"YOUR_REYUN_APP_KEY\",\"channelid\":\"_default_\",\"accountid\":\"p1\","
				+ "\"accounttype\":\"guest\",\"gender\":\"M\",\"age\":\"0\",\"serverid\":\"k2\",\"role\":\"\"}", r.get(0).toString());
		// Level 12.7f is truncated to 12, and the login call's 0 gives gender "F".
		assertEquals(12, r.get(1).getInt("level"));
		assertEquals("F", r.get(1).getString("gender"));
		assertEquals("f", r.get(2).getString("queststatus"));
		// 2.9f is truncated to an amount of 2, while the total price keeps 30.5.
		assertEquals(2, r.get(3).getInt("itemamount"));
		assertEquals(30.5, r.get(3).getDouble("itemtotalprice"), 0);
		// A reward becomes a payment record with transaction 0000-0000, type free, currency 0, 50
		// virtual coins, amount 0 and level 6.
		assertEquals("0000-0000 free gem 0.0 50.0 gem 0 6", fields(r.get(4)));
		assertEquals("t1 googleplayiap USD 4.99 60.0 gems 1 7", fields(r.get(5)));
		assertEquals("open", r.get(6).getString("what"));
		assertEquals("v1", r.get(6).getJSONObject("extra").getString("k1"));
	}

	/**
	 * Casting back to float prints 4.99 even if the record holds the widened float
	 * 4.989999771118164.
	 */
	private static String fields(JSONObject payment) throws Exception {
		return payment.getString("transactionid") + " " + payment.getString("paymenttype") + " "
				+ payment.getString("currencytype") + " " + (float) payment.getDouble("currencyamount") + " "
				+ (float) payment.getDouble("virtualcoinamount") + " " + payment.getString("iapname") + " "
				+ payment.getInt("iapamount") + " " + payment.getInt("level");
	}

	@Test
	public void eventArgumentsKeepOnlyKeyValuePairs() throws Exception {
		// Only entries with exactly one colon survive: "broken" has none and "k2:v2:x" has two,
		// which leaves k1 and k3. An empty string gives no extra at all.
		Wolo.onEventRY("e", "k1:v1,broken,k2:v2:x,k3:v3");
		Wolo.onEventRY("plain", "");
		List<JSONObject> r = records();
		assertEquals(2, r.size());
		assertEquals("v1 v3", r.get(0).getJSONObject("extra").getString("k1") + " " + r.get(0).getJSONObject("extra").getString("k3"));
		assertEquals(2, r.get(0).getJSONObject("extra").length());
		assertTrue(r.get(1).isNull("extra"));
	}

	@Test
	public void questStatusAndGenderMapping() throws Exception {
		// Mission value 0.5f maps to "a" and 1 maps to "c" (2 gave "f" above); gender 0 and -1
		// both give "F".
		Wolo.onMissionRY("q", 0.5f, "t");
		Wolo.onMissionRY("q", 1, "t");
		Wolo.onRegisterRY("p", "t", 0, "k");
		Wolo.onRegisterRY("p", "t", -1, "k");
		List<JSONObject> r = records();
		assertEquals("a c F F", r.get(0).getString("queststatus") + " " + r.get(1).getString("queststatus") + " "
				+ r.get(2).getString("gender") + " " + r.get(3).getString("gender"));
	}

	@Test
	public void customerServiceScreensOpenForTheUser() {
		Wolo.initElvaArgus("u1", 3.0f, "nick");
		Wolo.showFaqs();
		Wolo.showElva("pid1", 3, "nick", "vip2");
		Wolo.showSingleFaq("f9");
		Wolo.showFAQSection("s4");
		Wolo.showConversation("u1", 3);
		String who = " for u1/nick@3 in YOUR_ELVA_PLATFORM_ID";
		// subList(1, 6) skips the first Elva entry. Each screen entry ends with the uid, nick and
		// server set by initElvaArgus and the platform id.
		assertEquals(Arrays.asList("show faq list []" + who,
				"show elva chat [Elva name=nick uid=pid1 parseId= server=3 flag=vip2]" + who, "show faq [f9]" + who,
				"show faq section [s4]" + who, "show conversation [uid=u1 server=3]" + who),
				logs("Elva").subList(1, 6));
	}
}
