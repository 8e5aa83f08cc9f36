/*
 * Stamps the bitmap at each move position with its top-left corner on the touch point, drawn
 * without a paint, and records each position in a list.
 */
package com.ralsano.android.lzqm.tuya;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * 印章
 */
class TracedBitmap extends DrawAction {

    Bitmap bitmap;

    List<TouchPoint> points;

    TracedBitmap(Bitmap bitmap, float x, float y, Canvas canvas) {
        this.bitmap = bitmap;
        points = new ArrayList<TouchPoint>();

    }

    @Override
    public void moveAt(float x, float y, Canvas canvas) {
        points.add(new TouchPoint(x, y));
        canvas.drawBitmap(bitmap, x, y, null);
    }

}
