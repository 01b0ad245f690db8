/*
 * Fetches a URL with a plain GET over HttpURLConnection and returns the whole body as one string.
 * The connection is disconnected however the call ends.
 */
package com.eltenia.opiumdrycleaners.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpNetServices {

	// GETs the url and answers the response body
	public static String executeHttpGet(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// For an HTTP status of 400 or above, getInputStream throws an IOException, which
			// passes to the caller.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			// Decodes the body as UTF-8, whatever charset the server declares.
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
