/*
 * Fetches a JSON version record over HTTP on a background thread, then compares its versionCode
 * with the installed one on the main thread. doInBackground turns every failure into null.
 * onPostExecute then either does nothing, or sets the optional badge and, for a newer code, opens
 * a dialog whose positive button passes the reply's url to DownloadClickListener.
 */
package com.app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ralsano.android.lzqm.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the server's reply, {"versionCode": n, "versionName": "...", "url": "..."}, in the
 * background and shows the outcome on the main thread. A failed read gives null: nothing shown.
 */
class CheckUpdateTask extends AsyncTask<Void, Void, JSONObject> {

	final Activity activity;

	final ImageView icon;

	/**
	 * Read from resources here, on the thread that builds the task, so the background step needs
	 * only this string.
	 */
	final String address;

	CheckUpdateTask(Activity activity, ImageView icon) {
		this.activity = activity;
		this.icon = icon;
		this.address = activity.getString(R.string.update_url);
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
			// Each limit is 5000 ms, so an unreachable server yields null instead of blocking the
			// task.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			try {
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
				// A body that is not JSON, such as an HTML page, throws here and ends as null
				// through the catch below.
				return new JSONObject(out.toString("UTF-8"));
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			Log.w("UpdateChecker", "update check failed: " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject reply) {
		// A null reply returns before the badge is touched, so the badge keeps whatever visibility
		// it had.
		if (reply == null || activity.isFinishing()) {
			return;
		}
		try {
			int installed = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0).versionCode;
			// Strictly greater: with installed code 1, a reply of 2 shows the dialog and a reply
			// of 1 hides the badge. A missing versionCode throws before the badge changes.
			boolean newer = reply.getInt("versionCode") > installed;
			if (icon != null) {
				icon.setVisibility(newer ? View.VISIBLE : View.GONE);
			}
			if (newer) {
				new AlertDialog.Builder(activity)
						.setTitle("发现新版本 V" + reply.getString("versionName"))
						.setPositiveButton("更新", new DownloadClickListener(activity, reply.getString("url")))
						.setNegativeButton("取消", null)
						.show();
			}
		} catch (Exception e) {
			Log.w("UpdateChecker", "bad update reply: " + e);
		}
	}
}
