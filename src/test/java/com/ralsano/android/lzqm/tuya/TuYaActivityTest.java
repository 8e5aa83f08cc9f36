package com.ralsano.android.lzqm.tuya;

import static com.ralsano.android.lzqm.TuYaNewActivityTest.drag;
import static com.ralsano.android.lzqm.TuYaNewActivityTest.pickColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.ralsano.android.lzqm.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TuYaActivityTest {

	/**
	 * Gives a fresh directory per test, removed afterwards, for the picked picture file.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private TuYaActivity activity;

	@Before
	public void setUp() {
		// Same synchronous executor as the update tests, so background work finishes before the
		// looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
		activity = Robolectric.buildActivity(TuYaActivity.class).setup().get();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Advancing the clock by 100 ms also runs work the click posted with short delays.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private int drawn(int x, int y) {
		// Reads only the drawing layer: 0 means nothing is drawn there, whatever the background
		// shows.
		return activity.drawView.getBitmap().getPixel(x, y);
	}

	@Test
	public void ownLauncherEntryOpensItAndStrokesUndoRedoAndClear() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<String> entries = new ArrayList<String>();
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
			entries.add(info.activityInfo.name);
		}
		// TuYaActivity has its own launcher entry, besides the splash.
		assertTrue(entries.contains(TuYaActivity.class.getName()));

		drag(activity.drawView, 40, 140, 200);
		assertEquals(Color.BLACK, drawn(90, 200));
		click(R.id.undo);
		assertEquals(0, drawn(90, 200));
		click(R.id.redo);
		assertEquals(Color.BLACK, drawn(90, 200));
		click(R.id.clear);
		assertEquals(0, drawn(90, 200));
		// Clear also empties the undo history, not just the pixels.
		assertTrue(activity.drawView.undoStack.isEmpty());
	}

	@Test
	public void redoWithNothingUndoneAddsNothing() {
		drag(activity.drawView, 40, 140, 200);
		click(R.id.redo);
		// Redo does nothing when nothing was undone, leaving one entry.
		assertEquals(1, activity.drawView.undoStack.size());

		// A stamp also ends the redo history: the undone stroke stays gone.
		click(R.id.undo);
		click(R.id.minpic1);
		click(R.id.btn_picConfirm);
		click(R.id.redo);
		assertEquals(1, activity.drawView.undoStack.size());
		// After undo the redo list holds the stroke. Confirming a stamp empties that list, so redo
		// adds nothing and the stroke stays gone.
		assertEquals(0, drawn(40, 200));
	}

	@Test
	public void eraserSizeAndColourReachTheNextStroke() {
		drag(activity.drawView, 40, 140, 200);
		activity.eraserCheckBox.setChecked(true);
		drag(activity.drawView, 40, 140, 200);
		// With the eraser checked, a stroke over the same line leaves transparent pixels rather
		// than painting.
		assertEquals(0, drawn(90, 200));

		activity.eraserCheckBox.setChecked(false);
		click(R.id.pen);
		SeekBar size = (SeekBar) activity.findViewById(R.id.penSizeSb);
		assertEquals(80, size.getMax());
		size.setProgress(40);
		// The size is taken from progress as is: 40 out of a maximum of 80.
		assertEquals(40, PenSizeView.getSize());
		click(R.id.penColor);
		pickColor(5); // green
		drag(activity.drawView, 40, 140, 200);
		assertEquals(Color.GREEN, drawn(90, 200));
		assertEquals(Color.GREEN, drawn(90, 218));
		// At size 40, 18 px from the line is inside the stroke and 26 px is outside.
		assertEquals(0, drawn(90, 226));
	}

	@Test
	public void eachPanelButtonShowsItsPanelAndHidesTheOthers() {
		int[][] buttonAndPanel = {{R.id.pen, R.id.ll_pen}, {R.id.penStyle, R.id.ll_sharder},
				{R.id.minPic, R.id.ll_minpic}, {R.id.selectBg, R.id.ll_bgPic}};
		for (int[] shown : buttonAndPanel) {
			click(shown[0]);
			for (int[] panel : buttonAndPanel) {
				// The comparison is by reference, which works because each row of the array is one
				// object.
				assertEquals(panel == shown ? View.VISIBLE : View.GONE, activity.findViewById(panel[1]).getVisibility());
			}
		}
		click(R.id.selectBg);
		// Tapping the last shown panel's button again hides it, so the buttons toggle.
		assertEquals(View.GONE, activity.findViewById(R.id.ll_bgPic).getVisibility());
	}

	@Test
	public void heartBrushStampsTheHeartThenPenDrawsAgain() {
		click(R.id.shader2);
		// With x1 equal to x2 there is one DOWN, one MOVE and one UP, all at the same point.
		drag(activity.drawView, 40, 40, 200);
		assertEquals(0xFFF06292, drawn(40 + 16, 200 + 16));
		// The brush colour appears 16 px right of and below the touch, while 5 px above it stays
		// empty.
		assertEquals(0, drawn(40 + 16, 200 - 5));

		click(R.id.shader1);
		drag(activity.drawView, 40, 140, 300);
		// Choosing shader1 brings back ordinary pen strokes.
		assertEquals(Color.BLACK, drawn(90, 300));
	}

	@Test
	public void stampPreviewIsDraggedThenStampedWhereItSitsOrCancelled() {
		click(R.id.minpic1);
		assertEquals(View.VISIBLE, activity.showView.getVisibility());
		assertEquals(View.VISIBLE, activity.buttonLayout.getVisibility());
		int half = activity.showView.getWidth() / 2;
		// The preview must already be laid out, or half would be 0 and the position check would
		// prove nothing.
		assertTrue(half > 0);
		drag(activity.showView, 150, 150, 250);

		click(R.id.btn_picConfirm);
		assertEquals(View.GONE, activity.showView.getVisibility());
		int[] at = new int[2];
		activity.showView.getLocationOnScreen(at);
		// The preview's left edge sits half its width left of the finger, so it is centred on the
		// touch.
		assertEquals(150 - half, at[0]);
		// Uses the preview's screen position directly as bitmap coordinates and expects the
		// stamp's colour at its centre.
		assertEquals(0xFFD32F2F, drawn(at[0] + half, at[1] + half));
		assertEquals(1, activity.drawView.undoStack.size());

		click(R.id.minpic1);
		click(R.id.btn_picCancel);
		assertEquals(View.GONE, activity.showView.getVisibility());
		assertEquals(View.GONE, activity.buttonLayout.getVisibility());
		// Cancel hides the preview and buttons and adds no history entry.
		assertEquals(1, activity.drawView.undoStack.size());
	}

	@Test
	public void backgroundPickReplacesTheBackground() {
		click(R.id.selectBg);
		click(R.id.bgpic3);
		// Each tap replaces the background bitmap instead of drawing over the previous one.
		assertEquals(0xFFBBDEFB, activity.drawView.backgroundBitmap.getPixel(10, 10));
		click(R.id.bgpic5);
		assertEquals(0xFFD1C4E9, activity.drawView.backgroundBitmap.getPixel(10, 10));
	}

	@Test
	public void saveWritesTheDrawingOrSaysItFailed() throws IOException {
		File sdcard = new File("/mnt/sdcard");
		File saved = new File(sdcard, "test.png");
		// Remembers whether the folder was created here, so cleanup removes only what this test
		// made.
		boolean madeSdcard = sdcard.mkdirs();
		try {
			// A folder where the file should go can't be written.
			assertTrue(saved.mkdir());
			click(R.id.savePic);
			// The directory in the file's place makes the write fail, and the activity reports
			// failure with a toast.
			assertEquals("保存失敗", ShadowToast.getTextOfLatestToast());
			assertTrue(saved.delete());

			drag(activity.drawView, 40, 140, 200);
			click(R.id.savePic);
			assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
			Bitmap file = BitmapFactory.decodeFile(saved.getPath());
			// The saved PNG keeps the drawing bitmap's size and content.
			assertEquals(activity.drawView.getBitmap().getWidth(), file.getWidth());
			assertEquals(Color.BLACK, file.getPixel(90, 200));
		} finally {
			saved.delete();
			if (madeSdcard) {
				sdcard.delete();
			}
		}
	}

	/** Stands in for the gallery's provider: every picture is the one file given. */
	public static class GalleryProvider extends ContentProvider {
		/**
		 * Set by the test before the provider is registered; query returns it for every URI.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A single row in the DATA column is all the activity reads to turn a content URI into
			// a file path.
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[] {path});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void openedPictureIsShownCentredOverTheBackgroundAndCancelChangesNothing() throws IOException {
		Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.MAGENTA);
		File file = folder.newFile("picked.png");
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		GalleryProvider.path = file.getPath();
		// Registers the provider under the authority "gallery", which the result URI below names.
		Robolectric.setupContentProvider(GalleryProvider.class, "gallery");

		click(R.id.openPic);
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		// A cancelled pick leaves no overlay, so the centre shows the background.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.drawView.overlayBitmap);
		assertEquals(0xFFF5F0E1, shownCentre());

		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/1")));
		shadowOf(Looper.getMainLooper()).idle();
		// The 40×20 picture is scaled up to the full display size.
		assertEquals(TuYaActivity.displayWidth, activity.drawView.overlayBitmap.getWidth());
		assertEquals(TuYaActivity.displayHeight, activity.drawView.overlayBitmap.getHeight());
		assertEquals(Color.MAGENTA, shownCentre());
	}

	/** The middle pixel of what the surface shows: background, picture, drawing. */
	private int shownCentre() {
		MySurfaceView view = activity.drawView;
		// drawContent renders every layer at screen size, so the centre shows whichever layer is
		// on top.
		Bitmap shown = Bitmap.createBitmap(view.screenWidth, view.screenHeight, Bitmap.Config.ARGB_8888);
		view.drawContent(new Canvas(shown));
		return shown.getPixel(view.screenWidth / 2, view.screenHeight / 2);
	}

	@Test
	public void backClosesTheScreen() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// A single back press closes this screen, unlike MainActivity's double press.
		assertTrue(activity.isFinishing());
	}
}
