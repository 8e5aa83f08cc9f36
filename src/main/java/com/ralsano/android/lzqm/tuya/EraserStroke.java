/*
 * Draws an eraser stroke as a smoothed path whose paint uses DST_OUT, so the stroke removes pixels
 * already on the target canvas instead of adding colour.
 */
package com.ralsano.android.lzqm.tuya;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 橡皮笔画
 */
class EraserStroke extends DrawAction {

    public Path path = new Path();

    public Paint paint;

    float lastX, lastY;

    EraserStroke(float x, float y, Paint p) {
        // The caller's Paint is configured in place, so that same object keeps these settings
        // afterwards.
        paint = p;
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        // DST_OUT keeps the destination scaled by one minus the source alpha, so the opaque red
        // paint erases fully and its hue never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    @Override
    public void moveAt(float x, float y, Canvas canvas) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(lastY - y);

        // Moves under 4 pixels on both axes are skipped. Otherwise the curve ends at the midpoint,
        // e.g. last (0,0) and new (10,0) give control point (0,0) and end point (5,0).
        if (dx >= 4 || dy >= 4) {
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }

        canvas.drawPath(path, paint);
    }

}
