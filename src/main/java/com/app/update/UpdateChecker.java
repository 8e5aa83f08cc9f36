/*
 * The public entry to the update check: each call builds a new CheckUpdateTask, with or without a
 * badge view, and starts it.
 */
package com.app.update;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Asks the update server (R.string.update_url) for the newest version, off the main thread. A
 * newer one than the installed version brings a dialog that offers its download and shows the
 * badge icon; the same or an older one hides the badge. An unreachable server shows nothing.
 */
public class UpdateChecker {

	public static void checkUpdate(Activity activity) {
		// Passes a null icon, so only the dialog can result.
		new UpdateChecker().checkUpdateWithIcon(activity, null);
	}

	/**
	 * A null icon is left alone.
	 */
	public void checkUpdateWithIcon(Activity activity, ImageView icon) {
		// A new task per call, because an AsyncTask instance can be executed only once.
		new CheckUpdateTask(activity, icon).execute();
	}
}
