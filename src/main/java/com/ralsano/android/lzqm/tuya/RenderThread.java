package com.ralsano.android.lzqm.tuya;

import android.graphics.Canvas;

/**
 * 绘制线程
 */
class RenderThread extends Thread {

    final MySurfaceView activity;

    RenderThread(MySurfaceView renderView) {
        this.activity = renderView;
    }

    @Override
    public void run() {
        // isRunning is checked once per frame, so stopping takes effect after the current frame.
        while (activity.isRunning) {
            Canvas canvas = null;

            try {
                canvas = this.activity.holder.lockCanvas();
                // Code that synchronizes on the same holder waits until this frame is drawn.
                synchronized (activity.holder) {
                    activity.drawContent(canvas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 释放canvas
                if (canvas != null) this.activity.holder.unlockCanvasAndPost(canvas);

                // While focus is lost, a 50 ms pause throttles the loop. Otherwise frames are
                // drawn back to back.
                if (activity.windowFocusLost) {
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
