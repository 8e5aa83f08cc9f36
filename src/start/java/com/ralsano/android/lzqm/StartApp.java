/*
 * Resolves the package's launch intent and builds that activity fully. It then builds whichever
 * activity the splash started and prints the splash label, the main toolbar title and each list
 * row's font name and text. Each activity is reached through open, which maps an intent's
 * component to a class.
 */
package com.ralsano.android.lzqm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as a launcher would (`mvn -B -Pstart test`): the manifest's
 * MAIN/LAUNCHER activity, then the screen it opens when the splash ends, and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Resolves the manifest's MAIN/LAUNCHER entry, the same lookup a launcher performs.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = open(launch);
		System.out.println("splash: " + ((TextView) splash.findViewById(R.id.tv_right)).getText());

		// Takes the first intent the splash started during setup. If it started nothing this is
		// null, and open fails.
		Activity main = open(shadowOf(splash).getNextStartedActivity());
		Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
		System.out.println(main.getClass().getSimpleName() + ": " + toolbar.getTitle());
		ListView list = (ListView) main.findViewById(R.id.listview);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter inflate each row itself, so rows can be read
			// without the ListView laying out.
			View row = adapter.getView(i, null, list);
			System.out.println("  " + ((TextView) row.findViewById(R.id.tv_font_name)).getText()
					+ "  " + ((TextView) row.findViewById(R.id.tv_signature)).getText());
		}
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		// asSubclass throws ClassCastException if the component named is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs the whole start sequence through resume and makes the window visible, as a
		// real launch would.
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
