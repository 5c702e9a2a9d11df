/*
 * Exercises the activity's web overlay, its offline check, its local address and ping calls, and
 * its stats report. Results are read from the view tree, the shadowed connectivity service, the
 * Lua log and the local stats server.
 */
package com.peltetro.wol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class WebNetTest extends WoloTestBase {

	/** The layer Wolo adds after the welcome page for the web overlay. */
	private ViewGroup webLayer() {
		// Child 0 of the content view is the welcome page layer, so the overlay is child 1. This
		// breaks if the layers are added in another order.
		return (ViewGroup) ((ViewGroup) wolo.findViewById(android.R.id.content)).getChildAt(1);
	}

	@Test
	public void webOverlayShowsLoadsAndGoes() {
		wolo.displayWebView(10, 20, 800, 600);
		wolo.updateURL("http://localhost:9/notice.html");
		idle();
		WebView web = (WebView) webLayer().getChildAt(0);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) web.getLayoutParams();
		assertEquals("30 50 760 540", params.leftMargin + " " + params.topMargin + " " + params.width + " " + params.height);
		assertEquals("http://localhost:9/notice.html", shadowOf(web).getLastLoadedUrl());
		wolo.removeWebView();
		idle();
		assertEquals(0, webLayer().getChildCount());
	}

	@Test
	public void networkCheckShowsADialogWhenOffline() {
		assertTrue(wolo.checkNetwork());
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the check treats the device as offline and shows its dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(wolo.checkNetwork());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("网络未连接,请设置网络", shadowOf(dialog).getMessage());
	}

	@Test
	public void localIpAndPing() throws Exception {
		Wolo.getlocalip(1);
		long start = System.currentTimeMillis();
		Wolo.ping(2, "localhost");
		Wolo.ping(3, "nohost.invalid");
		// Both pings must return within a second, so their work runs off the calling thread. The
		// loop below then waits up to about ten seconds for both answers to reach Lua.
		assertTrue(System.currentTimeMillis() - start < 1000);
		for (int i = 0; i < 100 && (lua(2).isEmpty() || lua(3).isEmpty()); i++) {
			Thread.sleep(100);
			idle();
		}
		assertTrue(lua(1).get(0).matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));
		// The answer carries the ping output, whose summary must report 4 packets received.
		assertTrue(lua(2).get(0).contains("4 received"));
		assertEquals(Collections.singletonList("failed"), lua(3));
	}

	@Test
	public void statsReportsAreHttpGets() throws Exception {
		startStatsServer();
		wolo.sendStageInfomation("5", "a b", "sid1", "cuid1");
		// The report must go out as an HTTPS GET. Its token is form-encoded ("a b" becomes a+b),
		// empty fields are kept, and a random r value between 0 and 1 ends the query.
		assertTrue(statsRequest("step=5").matches("GET https://stats\\.example/\\?devId=dev42&os=android&ch=Oasgames&step=5"
				+ "&token=a\\+b&sid=sid1&pid=&cuid=cuid1&ver=1\\.0&newDev=&newAcct=&errMsg=&r=0\\.\\d+ HTTP/1\\.1"));
	}
}
