/*
 * Uses the seek bar's progress directly as the paint size for both the size preview and the
 * drawing view, whether or not the user made the change. The tracking callbacks do nothing.
 */
package com.ralsano.android.lzqm.tuya;

import android.widget.SeekBar;

class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final TuYaActivity activity;

    SizeSeekBarListener(TuYaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.penSizeView.setPaintSize(progress);
        activity.drawView.setSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
