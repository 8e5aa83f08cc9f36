/*
 * Runs the surface view's render loop while isRunning is set. Each pass locks the holder's canvas,
 * draws the content while holding the holder's monitor, and posts the canvas. While the window has
 * lost focus, each pass also sleeps 50 ms to slow the loop down.
 */
package com.ralsano.android.lzqm.tuya;

import android.graphics.Canvas;

/**
 * 绘制线程
 */
class RenderThread extends Thread {

    final MySurfaceView surfaceView;

    RenderThread(MySurfaceView renderView) {
        this.surfaceView = renderView;
    }

    @Override
    public void run() {
        while (surfaceView.isRunning) {
            Canvas canvas = null;

            try {
                canvas = this.surfaceView.holder.lockCanvas();
                synchronized (surfaceView.holder) {
                    surfaceView.drawContent(canvas);
                }
            } catch (Exception e) {
                // Errors are printed and the loop continues; the finally block still posts any
                // canvas that was locked.
                e.printStackTrace();
            } finally {
                // 释放canvas
                if (canvas != null) this.surfaceView.holder.unlockCanvasAndPost(canvas);

                if (surfaceView.windowFocusLost) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
