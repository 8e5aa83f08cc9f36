/*
 * Builds a freehand pen stroke as a path smoothed with quadratic curves. The stroke is drawn with
 * a round-capped paint that the constructor configures in place, while its colour and width come
 * from the Paint passed in.
 */
package com.ralsano.android.lzqm.tuya;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 笔画
 */
class PenStroke extends DrawAction {

    public Path path = new Path();

    public Paint paint;

    float lastX, lastY;

    PenStroke(float x, float y, Paint p) {
        paint = p;
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);

        path.moveTo(x, y);
        // The zero-length line lets a tap with no movement still draw a round dot.
        path.lineTo(x, y);
        lastX = x;
        lastY = y;
    }

    @Override
    public void moveAt(float x, float y, Canvas canvas) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(lastY - y);
        // Moves under 4 pixels on both axes are ignored, but the path is drawn again either way.
        if (dx >= 4 || dy >= 4) {
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }

        canvas.drawPath(path, paint);
    }

}
