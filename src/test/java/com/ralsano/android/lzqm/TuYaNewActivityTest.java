/*
 * Opens the practice screen from a main-list row, sets the pen size with the seek bar and a colour
 * through the palette dialog, then checks real pixels in the size preview and on the drawing
 * surface. drag and pickColor are public static so TuYaActivityTest reuses them.
 */
package com.ralsano.android.lzqm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralsano.android.lzqm.tuya.MySurfaceView;
import com.ralsano.android.lzqm.tuya.PenSizeView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TuYaNewActivityTest {

	/** A finger pressed at (x1, y), moved in steps to (x2, y) and lifted. */
	public static void drag(View view, float x1, float x2, float y) {
		// All events share one timestamp, and only their order and coordinates matter.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y, 0));
		// Moves step by 10 px, so 40 to 140 sends moves at 40, 50 … 140. When x1 > x2 there are no
		// moves, only DOWN and UP.
		for (float x = x1; x <= x2; x += 10) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x2, y, 0));
	}

	/**
	 * The open colour dialog: checks its nine swatches with yellow (the ninth) checked, then taps
	 * swatch number (1 to 9, in the palette's reading order) and lets the dialog close.
	 */
	public static void pickColor(int number) {
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View palette = dialog.getWindow().getDecorView();
		ArrayList<View> found = new ArrayList<View>();
		for (int i = 1; i <= 9; i++) {
			// Matches are appended in search order, so found.get(number - 1) is swatch number.
			palette.findViewsWithText(found, "颜色 " + i + (i == 9 ? " 已选中" : ""), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		}
		// Nine matches in total means each description matched once.
		assertEquals(9, found.size());
		found.get(number - 1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Picking a swatch must close the dialog on its own.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void rowOpensPracticeThatTracesStrokesInPickedSizeAndColour() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.listview);
		// Position 2 is the third row, whose font code is boyangxingshu.
		list.performItemClick(null, 2, 2);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(TuYaNewActivity.class.getName(), intent.getComponent().getClassName());
		// With nothing typed, the default text "练字" is passed on.
		assertEquals("练字", intent.getStringExtra("TEXT"));
		assertEquals("boyangxingshu", intent.getStringExtra("CODE"));

		TuYaNewActivity activity = Robolectric.buildActivity(TuYaNewActivity.class, intent).setup().get();
		assertEquals("练字", ((TextView) activity.findViewById(R.id.tv_ttf)).getText().toString());

		SeekBar bar = (SeekBar) activity.findViewById(R.id.seekbar_pen_size);
		assertEquals(60, bar.getMax());
		bar.setProgress(30);
		// The seek bar's progress becomes the pen size directly, with no scaling.
		assertEquals(30, PenSizeView.getSize());
		activity.findViewById(R.id.tv_color).performClick();
		pickColor(7); // red

		PenSizeView preview = (PenSizeView) activity.findViewById(R.id.pen_size);
		Bitmap shown = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
		preview.draw(new Canvas(shown));
		assertEquals(Color.RED, shown.getPixel(preview.getWidth() / 2, preview.getHeight() / 2));
		// A size of 30 gives a dot about 15 px in radius, so 20 px below the centre stays
		// transparent.
		assertEquals(0, shown.getPixel(preview.getWidth() / 2, preview.getHeight() / 2 + 20));

		MySurfaceView surface = (MySurfaceView) activity.findViewById(R.id.surface_view);
		drag(surface, 40, 140, 100);
		assertEquals(Color.RED, surface.getBitmap().getPixel(90, 100));
		// 12 px off the stroke's line is still within a 30-wide stroke; 20 px off is outside it.
		assertEquals(Color.RED, surface.getBitmap().getPixel(90, 112));
		assertEquals(0, surface.getBitmap().getPixel(90, 120));

		activity.findViewById(R.id.tv_again).performClick();
		// The again button empties the drawing bitmap.
		assertEquals(0, surface.getBitmap().getPixel(90, 100));

		MainActivityTest.clickBackArrow(activity);
		assertTrue(activity.isFinishing());
	}
}
