/*
 * Gives each test a freshly launched activity on a device that has a package signature, an
 * ANDROID_ID and mounted storage. It reads results back from Robolectric's shadow log: what each
 * Lua id received, which ids were released, and what any tag logged. startStatsServer adds a local
 * proxy that records stats requests, including HTTPS ones unwrapped from a CONNECT tunnel, and
 * statsRequest searches them. stopStats closes the proxy after each test.
 */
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
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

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
	/**
	 * This stays null until startStatsServer runs. Closing it makes accept() throw, and that ends
	 * the server thread.
	 */
	private ServerSocket statsServer;
	/**
	 * The server thread writes this list and the test thread reads it, so every access
	 * synchronizes on the list.
	 */
	private final List<String> statsRequests = new ArrayList<String>();

	@Before
	public void launch() {
		app = RuntimeEnvironment.getApplication();
		// A one-signature array is set on the package info so that code reading the package
		// signatures finds one.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(new byte[] { 1, 2, 3 }) };
		// Robolectric does not carry Settings.System's android_id over to Settings.Secure as a phone does
		Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		launch(new Intent(app, Wolo.class));
	}

	protected void launch(Intent intent) {
		// setup() runs create, start, postCreate, resume and visible, so the activity is on screen
		// before idle() drains what it posted.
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
		// Runs every task queued on the main looper. Answers the activity posts to Lua appear only
		// after this.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What Lua function id got, in order. */
	protected static List<String> lua(int id) {
		List<String> values = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
			// The bridge logs "call <id> <value>". The trailing space keeps id 1 from matching
			// lines for ids such as 10 or 12.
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

	/**
	 * Listens where the JVM's proxy points, so that stats reports stay on this machine. A tunnel is
	 * answered with TLS under a test certificate for its host, which the JVM is made to trust, and
	 * the request inside it is kept with its https address.
	 */
	protected void startStatsServer() throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(WoloTestBase.class.getResourceAsStream("/stats.p12"), "changeit".toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, "changeit".toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keys);
		final SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		// This sets the JVM-wide default, so HTTPS connections opened afterwards by the activity
		// trust the certificate from the same keystore.
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		statsServer = new ServerSocket();
		statsServer.setReuseAddress(true);
		// The port comes from the http.proxyPort system property. Integer.getInteger gives null
		// when the property is unset, and unboxing that null throws.
		statsServer.bind(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")));
		new Thread(new Runnable() {
			public void run() {
				// Any exception ends the loop silently, including the one accept() throws once
				// stopStats closes the socket.
				try {
					while (true) {
						Socket s = statsServer.accept();
						String line = readLine(s.getInputStream());
						if (line.startsWith("CONNECT ")) {
							// Splitting "CONNECT host:443 HTTP/1.1" on spaces and colons puts the
							// host at index 1.
							String host = line.split("[ :]")[1];
							// Skips the tunnel request's headers up to the blank line.
							while (!readLine(s.getInputStream()).isEmpty()) {
							}
							s.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
							// Layers TLS over the already open socket as the server side.
							// autoClose is true, so closing it also closes the raw socket.
							SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(s, null, s.getPort(), true);
							secure.setUseClientMode(false);
							s = secure;
							line = readLine(s.getInputStream()).replace(" /", " https://" + host + "/");
						}
						synchronized (statsRequests) {
							statsRequests.add(line);
						}
						OutputStream out = s.getOutputStream();
						// Each connection serves one request, gets an empty 200 answer and is
						// closed.
						out.write("HTTP/1.0 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes());
						s.close();
					}
				} catch (Exception closed) {
				}
			}
		}).start();
	}

	private static String readLine(InputStream in) throws Exception {
		StringBuilder line = new StringBuilder();
		// Reads one byte at a time up to a newline or the end of the stream and drops carriage
		// returns. Each byte becomes one char, so multi-byte characters are not decoded. At the
		// end of the stream it returns whatever it has, possibly empty.
		for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
			if (c != '\r') {
				line.append((char) c);
			}
		}
		return line.toString();
	}

	/** The first stats request line that holds all the parts, waiting up to 10 s for it. */
	protected String statsRequest(String... parts) throws Exception {
		for (int i = 0; i < 100; i++) {
			synchronized (statsRequests) {
				for (String line : statsRequests) {
					boolean all = true;
					for (String part : parts) {
						// A line matches only when it contains every part. With no parts, the
						// first line recorded matches.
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
