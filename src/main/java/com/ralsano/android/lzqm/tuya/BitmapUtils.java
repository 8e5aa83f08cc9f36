/*
 * Turns files, drawable resources and arbitrary drawables into bitmaps. Resources go through
 * fromDrawable first and are then optionally scaled to a square by MySurfaceView.scaleBitmap.
 */
package com.ralsano.android.lzqm.tuya;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmaps for the doodle screen: picked files, backgrounds, stamps and the image brush.
 */
class BitmapUtils {

	static Bitmap decodeFile(String path) {
		// BitmapFactory returns null when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * A BitmapDrawable's own bitmap; any other drawable drawn at its intrinsic size.
	 */
	static Bitmap fromDrawable(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables with no intrinsic size report -1, and createBitmap rejects a width or height
		// below 1.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Bounds match the whole canvas, so the drawable is drawn over the full bitmap.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * The drawable resource scaled to size x size; a size below 1 keeps its own size.
	 */
	static Bitmap loadScaledBitmap(Context context, int resId, int size) {
		Bitmap bitmap = fromDrawable(context.getResources().getDrawable(resId));
		// A size of 0 or less returns the bitmap from fromDrawable unchanged.
		if (size < 1) {
			return bitmap;
		}
		return MySurfaceView.scaleBitmap(bitmap, size, size);
	}
}
