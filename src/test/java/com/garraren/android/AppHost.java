/*
 * Helpers shared by the Robolectric tests: one ProductServer for the whole run, pausing it around
 * a body, waiting for the app's background threads and main-looper posts, and following started
 * intents to the next activity.
 */
package com.garraren.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garraren.server.ProductServer;

import org.robolectric.Robolectric;

/**
 * Runs the app's screens under Robolectric against the product-server stand-in.
 */
final class AppHost {

	static ProductServer server;

	interface Body {
		void run() throws Exception;
	}

	/** Starts the stand-in once, before Constants first reads the server's address. */
	static void startServer() throws Exception {
		// Every test class calls this from its BeforeClass, so the static check keeps a single
		// server for all classes in the run.
		if (server == null) {
			server = new ProductServer(0);
			System.setProperty("qrcode.server", server.url());
		}
	}

	/** Runs body with no server answering, then starts it again at the same address. */
	static void withoutServer(Body body) throws Exception {
		int port = server.port();
		server.stop();
		try {
			body.run();
		} finally {
			// Restarting on the same port keeps the address already in the system property valid;
			// the finally restarts it even when body fails.
			server = new ProductServer(port);
		}
	}

	/** Waits for the app's request and download threads, then runs what they posted. */
	static void settle() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// These names must match the thread names in RemoteDataHandler and UpdateManager; each
			// join waits at most 20 seconds.
			if (thread.getName().equals("RemoteDataHandler") || thread.getName().equals("UpdateManager")) {
				thread.join(20000);
			}
		}
		// Runs what those threads posted to the main looper, such as callbacks and dialog updates.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the activity that from asked for, as Android would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
