/*
 * Forwards a color picked in the dialog to the practice screen, updating both the pen size preview
 * and the drawing surface so they show the same color.
 */
package com.ralsano.android.lzqm;

import widget.colordialog.OnColorSelectedListener;

/**
 * ColorSelectListener
 *
 */
class ColorSelectListener implements OnColorSelectedListener {

    final TuYaNewActivity activity;

    ColorSelectListener(TuYaNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int color) {
        // Sync pen color
        activity.penSizeView.setPaintColor(color);
        activity.surfaceView.setColor(color);
    }
}
