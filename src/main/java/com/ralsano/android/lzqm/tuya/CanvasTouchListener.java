/*
 * Lets the user drag the activity's showView with a finger by laying it out again at the raw
 * screen position of each move. The position is offset by the activity's tempWidth and tempHeight
 * fields. A press sets those fields to half of showView's size, so the view stays centred under
 * the finger while it moves. A release stores the raw touch point in the same fields.
 */
package com.ralsano.android.lzqm.tuya;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class CanvasTouchListener implements View.OnTouchListener {

    final TuYaActivity activity;

    CanvasTouchListener(TuYaActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (action) {
            // 按下
            case MotionEvent.ACTION_DOWN:
                // 获取相对坐标
                activity.tempWidth = activity.showView.getWidth() / 2;
                activity.tempHeight = activity.showView.getHeight() / 2;
                Log.e("info", "down...");
                break;
            // 松开
            case MotionEvent.ACTION_UP:
                activity.tempWidth = x;
                activity.tempHeight = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: after a press on a 200x100 view, a move to raw (500,400) gives left 400
                // and top 350. The width and height are taken from v, the view that received the
                // touch.
                int left = x - activity.tempWidth;
                int top = y - activity.tempHeight;
                int right = x - activity.tempWidth + v.getWidth();
                int bottom = y - activity.tempHeight + v.getHeight();

                activity.showView.layout(left, top, right, bottom);
                activity.showView.postInvalidate();
                break;
        }

        // Returning true consumes every event, so the later move and release events keep arriving.
        return true;
    }

}
