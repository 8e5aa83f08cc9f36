/*
 * Toolbar navigation click handler that finishes the given activity, so the back arrow closes the
 * current screen.
 */
package com.ralsano.android.lzqm;

import android.view.View;

/**
 * NavigationBackListener
 */
class NavigationBackListener implements View.OnClickListener {

    final BaseActivity activity;

    NavigationBackListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
