/*
 * Does a blocking HTTP GET and returns the body as text, so on Android it must be called off the
 * main thread.
 */
package com.peltetro.sdkInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlRequest {

	/**
	 * Sends an HTTP GET and returns the answer's body. A failure or an error status throws.
	 */
	public static String request(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connecting and reading each give up with an exception after 10 s instead of blocking
		// forever.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			int code = conn.getResponseCode();
			if (code >= 400) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			// The bytes are gathered first and then decoded as UTF-8, whatever charset the server
			// declares.
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
