/*
 * Small helpers on an Activity or Context: reading the version name, sending a plain-text share
 * through a chooser, and opening the app's market page.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppUtils {

	/**
	 * The installed versionName, or an empty string when the package can't be read.
	 */
	public static String getVersionName(Context context) {
		try {
			// Only NameNotFoundException is caught, and a manifest without a versionName gives
			// null rather than "".
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Opens a chooser titled title over a plain-text ACTION_SEND intent carrying text.
	 */
	public static void share(Activity activity, String title, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The same string serves as both the subject and the chooser title.
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// Wrapping the intent in a chooser shows the app list every time, even when a default
		// share target exists.
		activity.startActivity(Intent.createChooser(intent, title));
	}

	/**
	 * Opens this app's page in the market.
	 */
	public static void openMarket(Activity activity) {
		// The market: scheme needs an installed app that handles it; otherwise startActivity
		// throws ActivityNotFoundException.
		Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
