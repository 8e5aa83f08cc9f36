/*
 * Runs the real update check against a local JDK HttpServer bound to the host and port in
 * R.string.update_url. The AsyncTask executor is replaced so background work runs synchronously.
 * Only onPostExecute waits on the main looper, which each idle() drains. The tests then cover a
 * newer reply, a same-version reply, no server, and a non-JSON body.
 */
package com.app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralsano.android.lzqm.MainActivity;
import com.ralsano.android.lzqm.R;
import com.ralsano.android.lzqm.SettingActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

	/**
	 * A versionCode of 2 is above the installed code, so this reply takes the newer-version path.
	 */
	private static final String NEWER = "{\"versionCode\": 2, \"versionName\": \"1.1\", \"url\": \"http://localhost/lzqm-1.1.apk\"}";

	/**
	 * Stays null in tests that never call serve, which tearDown allows for.
	 */
	private HttpServer server;

	@Before
	public void setUp() {
		// The check's background work runs at once on this thread, so its outcome is known after idle().
		ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
			@Override
			public void execute(Runnable command) {
				// Runs doInBackground at once on the calling thread; the result still reaches
				// onPostExecute through the main looper.
				command.run();
			}
		});
	}

	@After
	public void tearDown() {
		if (server != null) {
			// A delay of 0 stops at once and frees the port for the next test's server.
			server.stop(0);
		}
	}

	/** Answers reply at the address the app's setting names (on this machine). */
	private void serve(final String reply) throws IOException {
		URI address = URI.create(RuntimeEnvironment.getApplication().getString(R.string.update_url));
		// The app must be configured to ask localhost, or this server could never receive its
		// request.
		assertEquals("localhost", address.getHost());
		server = HttpServer.create(new InetSocketAddress("localhost", address.getPort()), 0);
		// The handler answers only the path from update_url, so a request to any other path would
		// not get this reply.
		server.createContext(address.getPath(), new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = reply.getBytes("UTF-8");
				// The declared length equals the body size, and close() ends the exchange so the
				// client's read loop sees -1.
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
	}

	private SettingActivity settingsAfterTapOfUpdate(int badgeBefore) {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Lets the screen's own check on start finish first, so it cannot overwrite the badge
		// state set next.
		shadowOf(Looper.getMainLooper()).idle();
		settings.findViewById(R.id.iv_update_new).setVisibility(badgeBefore);
		// The tap starts a new check, and the second idle delivers its result.
		settings.findViewById(R.id.ll_update).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return settings;
	}

	@Test
	public void newerVersionOffersItsDownloadAndBadgesSettings() throws IOException {
		serve(NEWER);
		// Building MainActivity starts a check without an icon, so the only visible result is the
		// dialog.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("发现新版本 V1.1", shadowOf(dialog).getTitle().toString());
		assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// The positive button runs DownloadClickListener, whose VIEW intent is recorded on the
		// main activity.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://localhost/lzqm-1.1.apk", download.getDataString());

		// The settings screen's own check on start shows the badge; a tap of ll_update keeps it.
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_update_new).getVisibility());
		// The badge is forced to GONE before the tap, so VISIBLE afterwards proves that the tap's
		// own check set it.
		settings = settingsAfterTapOfUpdate(View.GONE);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_update_new).getVisibility());
	}

	@Test
	public void sameVersionShowsNoDialogAndHidesBadge() throws IOException {
		// versionCode 1 is not greater than the installed code, so the badge goes from VISIBLE to
		// GONE and no dialog appears.
		serve("{\"versionCode\": 1, \"versionName\": \"1.0\", \"url\": \"http://localhost/lzqm-1.0.apk\"}");
		SettingActivity settings = settingsAfterTapOfUpdate(View.VISIBLE);
		assertEquals(View.GONE, settings.findViewById(R.id.iv_update_new).getVisibility());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void unreachableServerOrBadReplyChangesNothing() throws IOException {
		// No server is running yet, so the connection fails and the null result leaves the forced
		// VISIBLE badge as it is.
		SettingActivity settings = settingsAfterTapOfUpdate(View.VISIBLE);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_update_new).getVisibility());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Reachable but not JSON: parsing fails in the background step, giving the same null
		// outcome.
		serve("<html>not the version</html>");
		settings = settingsAfterTapOfUpdate(View.VISIBLE);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_update_new).getVisibility());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
