/*
 * Applies a colour chosen in the colour picker to both the pen-size preview and the drawing view,
 * so the two stay in step.
 */
package com.ralsano.android.lzqm.tuya;

import widget.colordialog.OnColorSelectedListener;

class ColorChangeListener implements OnColorSelectedListener {

    final TuYaActivity activity;

    ColorChangeListener(TuYaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int color) {
        activity.penSizeView.setPaintColor(color);
        activity.drawView.setColor(color);
    }

}
