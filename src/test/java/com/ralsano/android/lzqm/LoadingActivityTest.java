/*
 * Finds the manifest's launcher activity and builds it. It then checks the footer text on the
 * splash, that exactly one MainActivity start follows, and that the splash finishes itself.
 */
package com.ralsano.android.lzqm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	@Test
	public void launcherSplashShowsYearNameVersionThenOpensMainOnce() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.ralsano.android.lzqm");
		// The launcher entry must be LoadingActivity; StartApp relies on the same lookup.
		assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());

		Activity activity = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
		TextView right = (TextView) activity.findViewById(R.id.tv_right);
		// The year comes from the clock at run time, and V1.0 is the installed versionName.
		assertEquals("@" + Calendar.getInstance().get(Calendar.YEAR) + "  练字V1.0", right.getText().toString());

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// A second poll returns null, so the splash starts MainActivity exactly once.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}
}
