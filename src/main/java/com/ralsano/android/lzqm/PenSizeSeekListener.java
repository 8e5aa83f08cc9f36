/*
 * Keeps pen size in step with the seek bar: each progress change, whether from touch or from code,
 * is sent to both the size preview and the drawing surface. Start and stop tracking are ignored.
 */
package com.ralsano.android.lzqm;

import android.widget.SeekBar;

/**
 * PenSizeSeekListener
 *
 */
class PenSizeSeekListener implements SeekBar.OnSeekBarChangeListener{
    final TuYaNewActivity activity;

	PenSizeSeekListener(TuYaNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Sync pen size
		activity.penSizeView.setPaintSize(progress);
		activity.surfaceView.setSize(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
