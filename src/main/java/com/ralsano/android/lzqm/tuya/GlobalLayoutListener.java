/*
 * Once the drawing view has been laid out, copies its size into the activity's static displayWidth
 * and displayHeight, then unregisters itself so the size is recorded only once.
 */
package com.ralsano.android.lzqm.tuya;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final TuYaActivity activity;

    GlobalLayoutListener(TuYaActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {

        activity.drawView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        TuYaActivity.displayWidth = activity.drawView.getWidth();
        TuYaActivity.displayHeight = activity.drawView.getHeight();

    }

}
