/*
 * Checks the buy bridge end to end. After a login each buy hands the order to the platform, the
 * test billing result decides what Lua is answered, and stats record both the start and the
 * outcome.
 */
package com.peltetro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.oasis.sdk.OASISPlatform;
import com.peltetro.wol.Wolo;
import com.peltetro.wol.WoloTestBase;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

public class PurchaseTest extends WoloTestBase {

	private String uid() throws Exception {
		Wolo.login(1, 0, 0);
		idle();
		return new JSONObject(lua(1).get(0)).getJSONObject("data").getString("uid");
	}

	/**
	 * Fills every buy argument; the last three, 3, 1 and 2, come back as the product position, bag
	 * and layer.
	 */
	private void buy(int id, String moneyAmount) {
		Wolo.buy(id, "gem_60", "cargo", "60 gems", "uri", "order" + id, moneyAmount, "player", "des", "pid", "sign", "md5",
				"0", "key", "trans", "3", "3", "1", "2");
	}

	/**
	 * Sets the billing result back to 2 for the next test. With 2, Lua gets "2" and stats report
	 * PAY_CANCELED.
	 */
	@After
	public void unpaid() {
		OASISPlatform.setBillingResultForTest(2);
	}

	@Test
	public void buyHandsTheOrderToThePlatformAndAnswersLua() throws Exception {
		startStatsServer();
		String uid = uid();
		buy(20, "6");
		// The amount reaches the platform multiplied by 100: "6" becomes 600.0.
		assertTrue(logs("OASISPlatform").contains("toGoogleBillPayPage 1001 gem_60 600.0 100 USD"));
		idle();
		assertTrue(logs("OASISPlatform").contains("extendValue gem_60 {\"pos\":\"3\",\"bag\":\"1\",\"lay\":\"2\"}"));
		assertEquals(Collections.singletonList("2"), lua(20));
		// The buy id stays registered after its answer.
		assertFalse(released(20));
		statsRequest("GET https://stats.example/payment?devId=dev42&ver=1.0&cuid=" + uid + "&pid=&step=8.2&ch=Oasgames&errMsg=&orderno=order20&itemId=gem_60&");
		statsRequest("step=8.3", "errMsg=PAY_CANCELED&orderno=order20&");

		Wolo.buy(21, "gem_10", "cargo", "10 gems", "uri", "order21", "1", "player", "des", "pid", "sign", "md5", "0", "key",
				"trans", "3");
		assertTrue(logs("OASISPlatform").contains("toGoogleBillPayPage 1001 gem_10 100.0 100 USD"));
		idle();
		assertTrue(logs("OASISPlatform").contains("extendValue gem_10 {}"));
		assertEquals(Collections.singletonList("2"), lua(21));
		statsRequest("step=8.3", "errMsg=PAY_CANCELED&orderno=order21&");
	}

	@Test
	public void paymentResultCodes() throws Exception {
		uid();
		// Result -1 answers Lua with "0", and result 7 answers with "1".
		OASISPlatform.setBillingResultForTest(-1);
		buy(20, "6");
		idle();
		OASISPlatform.setBillingResultForTest(7);
		buy(21, "6");
		idle();
		assertEquals(Collections.singletonList("0"), lua(20));
		assertEquals(Collections.singletonList("1"), lua(21));
	}

	@Test
	public void fractionalAmountIsRefused() throws Exception {
		uid();
		try {
			// "6.5" throws NumberFormatException out of buy before the platform is called or Lua
			// is answered.
			buy(20, "6.5");
			fail();
		} catch (NumberFormatException expected) {
		}
		idle();
		assertFalse(logs("OASISPlatform").toString().contains("toGoogleBillPayPage"));
		assertTrue(lua(20).isEmpty());
	}

	@Test
	public void payCodeNames() {
		SDKDelegate delegate = new SDKDelegate();
		// Known codes map to names; anything else, including null, becomes "unkowncode" followed
		// by the raw value.
		assertEquals("PAY_DEALING", delegate.getPayCodeDes("3"));
		assertEquals("unkowncodeabc", delegate.getPayCodeDes("abc"));
		assertEquals("unkowncodenull", delegate.getPayCodeDes(null));
	}
}
