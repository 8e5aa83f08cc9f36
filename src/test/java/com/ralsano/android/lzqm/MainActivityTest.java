/*
 * Drives MainActivity: the five font rows, submitting typed text by Enter or by the exercise
 * button, the delete icon, the menu, and the double back press. rows() reads each row as the
 * adapter renders it. assertShareChooser and clickBackArrow are shared with SettingActivityTest
 * and TuYaNewActivityTest.
 */
package com.ralsano.android.lzqm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.ShareContent;
import model.FontModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private ListView list;
	private EditText box;

	@Before
	public void setUp() {
		// Each test gets a fresh activity, so text submitted in one test never reaches another.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.listview);
		box = (EditText) activity.findViewById(R.id.et_ttf);
	}

	/** Each row as the list draws it: font name, a space, the text. */
	private List<String> rows() {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are inflated with a null convertView, independent of what the ListView has laid
			// out.
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.tv_font_name)).getText() + " "
					+ ((TextView) row.findViewById(R.id.tv_signature)).getText());
		}
		return rows;
	}

	private List<String> rowsOf(String text) {
		// Row order is fixed, and the last three rows share one label while using different fonts.
		return Arrays.asList("硬笔行书 " + text, "钢笔行书 " + text, "精选行书 " + text, "精选行书 " + text, "精选行书 " + text);
	}

	@Test
	public void opensOnFiveFontRowsEachInItsOwnFont() {
		assertEquals(rowsOf("练字"), rows());
		String[] codes = {"yingbixingshu", "yegenyou_gangbixingshu", "boyangxingshu", "gangbixingshu", "type007"};
		for (int i = 0; i < codes.length; i++) {
			FontModel font = (FontModel) list.getAdapter().getItem(i);
			assertEquals(codes[i], font.getTypefaceCode());
			// Robolectric's typeface shadow records the asset path passed to createFromAsset,
			// which proves the fonts/<code>.ttf naming.
			assertEquals("fonts/" + codes[i] + ".ttf",
					shadowOf(font.getTypeface()).getFontDescription().getFamilyName());
		}
	}

	@Test
	public void ownTextBySubmitShowsInAllRowsWithoutSpacesAndBlankChangesNothing() {
		box.setText(" 永 字 ");
		// Enter on key-up submits. Every space is removed, inside the text as well, so " 永 字 "
		// becomes "永字", and the box is emptied.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(rowsOf("永字"), rows());
		assertEquals("", box.getText().toString());

		box.setText("八法");
		activity.findViewById(R.id.tv_exercise).performClick();
		assertEquals(rowsOf("八法"), rows());

		// Text of spaces only is ignored by both the button and Enter: the rows keep the last text
		// and the box is not cleared.
		box.setText("   ");
		activity.findViewById(R.id.tv_exercise).performClick();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(rowsOf("八法"), rows());
		assertEquals("   ", box.getText().toString());
	}

	@Test
	public void deleteIconShowsWhileTextIsThereAndClearsIt() {
		// Index 2 of getCompoundDrawables is the right-hand drawable, where the delete icon
		// appears only while there is text.
		assertNull(box.getCompoundDrawables()[2]);
		box.setText("永");
		assertNotNull(box.getCompoundDrawables()[2]);

		Rect rect = new Rect();
		box.getGlobalVisibleRect(rect);
		long now = SystemClock.uptimeMillis();
		// An ACTION_UP near the left edge is outside the icon, so the text stays.
		box.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, rect.left + 1, rect.centerY(), 0));
		assertEquals("永", box.getText().toString());
		// Two pixels inside the right edge lands on the icon. That clears the text, and the
		// watcher then removes the icon.
		box.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, rect.right - 2, rect.centerY(), 0));
		assertEquals("", box.getText().toString());
		assertNull(box.getCompoundDrawables()[2]);
	}

	/** The chooser that share starts, over a plain-text ACTION_SEND with ShareContent's words. */
	static void assertShareChooser(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(ShareContent.SHARE_TITLE, chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(ShareContent.SHARE_TEXT, send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(ShareContent.SHARE_TITLE, send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	/** Taps the toolbar's navigation arrow. */
	static void clickBackArrow(Activity activity) {
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		// Clicks every ImageButton child; the toolbar's navigation arrow is one of them.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
	}

	@Test
	public void menuSharesAndOpensSettings() {
		shadowOf(activity).clickMenuItem(R.id.action_share);
		assertShareChooser(shadowOf(activity).getNextStartedActivity());

		shadowOf(activity).clickMenuItem(R.id.action_settings);
		assertEquals(SettingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstBackWarnsAndSecondWithinTwoSecondsExits() {
		// The first back press only shows a toast and leaves the activity running.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次,就离开宝宝啦(°○°)！", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// The app ends its process with System.exit: refuse that here so the test JVM lives on.
		boolean exited = false;
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				// Throwing here stops System.exit and lets the test observe that exit was
				// requested.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} catch (SecurityException e) {
			exited = true;
		} finally {
			// Restored even if the press fails, so later code in the same JVM can run normally.
			System.setSecurityManager(null);
		}
		assertTrue(exited);
		// The activity has already started finishing before the exit call was refused.
		assertTrue(activity.isFinishing());
	}
}
