package com.peltetro.wol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches Wolo on a device that has what a phone has (a signed package, an ANDROID_ID, mounted
 * storage), and reads what Lua, the platform and the stats server got.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class WoloTestBase {

	protected Application app;
	protected ActivityController<Wolo> controller;
	protected Wolo wolo;
	private ServerSocket statsServer;
	private final List<String> statsRequests = new ArrayList<String>();

	@Before
	public void launch() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(new byte[] { 1, 2, 3 }) };
		// Robolectric does not carry Settings.System's android_id over to Settings.Secure as a phone does
		Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		launch(new Intent(app, Wolo.class));
	}

	protected void launch(Intent intent) {
		controller = Robolectric.buildActivity(Wolo.class, intent).setup();
		wolo = controller.get();
		idle();
	}

	@After
	public void stopStats() throws Exception {
		if (statsServer != null) {
			statsServer.close();
		}
	}

	/** Prints the views an activity put on screen, one a line, indented by depth. */
	public static void printScreen(Activity activity) {
		System.out.println(activity.getClass().getSimpleName() + " shows:");
		printView(activity.findViewById(android.R.id.content), "  ");
	}

	private static void printView(View view, String indent) {
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String image = view instanceof ImageView ? " image " + ((ImageView) view).getDrawable() : "";
		System.out.println(indent + view.getClass().getSimpleName() + text + image + (view.isShown() ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printView(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What Lua function id got, in order. */
	protected static List<String> lua(int id) {
		List<String> values = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
			if (item.msg.startsWith("call " + id + " ")) {
				values.add(item.msg.substring(("call " + id + " ").length()));
			}
		}
		return values;
	}

	protected static boolean released(int id) {
		return logs("Cocos2dxLuaJavaBridge").contains("release " + id);
	}

	protected static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** Listens where the JVM's proxy points, so that stats reports stay on this machine. */
	protected void startStatsServer() throws Exception {
		statsServer = new ServerSocket();
		statsServer.setReuseAddress(true);
		statsServer.bind(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")));
		new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						Socket s = statsServer.accept();
						InputStream in = s.getInputStream();
						String line = new Scanner(in).nextLine();
						synchronized (statsRequests) {
							statsRequests.add(line);
						}
						OutputStream out = s.getOutputStream();
						out.write("HTTP/1.0 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes());
						s.close();
					}
				} catch (Exception closed) {
				}
			}
		}).start();
	}

	/** The first stats request line that holds all the parts, waiting up to 10 s for it. */
	protected String statsRequest(String... parts) throws Exception {
		for (int i = 0; i < 100; i++) {
			synchronized (statsRequests) {
				for (String line : statsRequests) {
					boolean all = true;
					for (String part : parts) {
						all &= line.contains(part);
					}
					if (all) {
						return line;
					}
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no stats request with " + Arrays.toString(parts) + " in " + statsRequests);
	}
}
