/*
 * Button click handler that calls MainActivity.submitText, so tapping it rebuilds the preview list
 * from the input.
 */
package com.ralsano.android.lzqm;

import android.view.View;

/**
 * Main Click Listener
 *
 */
class MainClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
       activity.submitText();
    }
}
