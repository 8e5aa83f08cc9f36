/*
 * Builds SettingActivity and follows each of its rows in turn: the version label, the About screen
 * with its back arrow, the share chooser, and the market link.
 */
package com.ralsano.android.lzqm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void showsVersionAndOpensAboutShareAndMarket() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The label is "V" followed by the installed versionName.
		assertEquals("V1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

		activity.findViewById(R.id.tv_about).performClick();
		Intent about = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		// The About screen is built from the exact intent the tap started, as the system would
		// launch it.
		AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertEquals("版本:V1.0", ((TextView) aboutActivity.findViewById(R.id.tv_version)).getText().toString());
		// The toolbar arrow finishes AboutActivity.
		MainActivityTest.clickBackArrow(aboutActivity);
		assertTrue(aboutActivity.isFinishing());

		activity.findViewById(R.id.ll_share).performClick();
		// Sharing from settings must produce the same chooser as the main menu.
		MainActivityTest.assertShareChooser(shadowOf(activity).getNextStartedActivity());

		activity.findViewById(R.id.ll_market).performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The market URI ends with the application id from the package.
		assertEquals("market://details?id=com.ralsano.android.lzqm", market.getDataString());
	}
}
