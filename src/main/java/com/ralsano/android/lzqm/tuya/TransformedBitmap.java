/*
 * Draws the whole bitmap onto a canvas through a stored matrix, which sets its position, scale and
 * rotation. The matrix and the bitmap are kept by reference.
 */
package com.ralsano.android.lzqm.tuya;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * 图片
 */
class TransformedBitmap extends DrawAction {

    Matrix matrix;

    Bitmap bitmap;

    TransformedBitmap(Matrix transMatrix, Bitmap bitmap) {
        this.matrix = transMatrix;
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, this.matrix, null);
    }

}
