/*
 * Runs an HTTP GET or form POST on a fresh thread for each call and hands the ResponseData to the
 * callback on the main thread. load does the exchange and never throws: any IOException becomes
 * code 0 with a null body. read drains the response stream into a UTF-8 string.
 */
package com.garraren.android.handler;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests run on their own thread; the callback runs on the main thread.
 */
public class RemoteDataHandler {

	public interface Callback {
		void dataLoaded(ResponseData data);
	}

	public static void asyncGet(String url, Callback callback) {
		request(url, null, callback);
	}

	public static void asyncPost(String url, HashMap<String, String> params, Callback callback) {
		request(url, params, callback);
	}

	private static void request(final String url, final HashMap<String, String> params,
			final Callback callback) {
		// Bound to the main looper explicitly, so callers on any thread still get the callback on
		// the main thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread("RemoteDataHandler") {
			@Override
			public void run() {
				final ResponseData data = load(url, params);
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.dataLoaded(data);
					}
				});
			}
		}.start();
	}

	/**
	 * A GET without params, otherwise a POST of the params as a UTF-8 form.
	 */
	private static ResponseData load(String url, HashMap<String, String> params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Each timeout is 15 seconds; hitting one throws an IOException, which ends as code 0.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (params != null) {
				StringBuilder form = new StringBuilder();
				for (Map.Entry<String, String> param : params.entrySet()) {
					if (form.length() > 0) {
						form.append('&');
					}
					// Example: {"q": "a b"} becomes q=a+b. Entries follow HashMap iteration order,
					// and a null value is sent as the text "null".
					form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
				}
				// The method, the output flag and the header must all be set before
				// getOutputStream opens the connection.
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			// For a status of 400 or more the body comes from the error stream; that stream can be
			// null, which gives a null json.
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			return new ResponseData(code, in == null ? null : read(in));
		} catch (IOException e) {
			e.printStackTrace();
			return new ResponseData(0, null);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
