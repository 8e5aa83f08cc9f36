/*
 * Leaves the splash screen when the logo animation ends: it stops the animation, then opens the
 * main screen and finishes the splash activity.
 */
package com.ralsano.android.lzqm;

import android.view.animation.Animation;

/**
 * SplashAnimationListener
 *
 */
class SplashAnimationListener implements Animation.AnimationListener {

    final LoadingActivity activity;

    SplashAnimationListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.iconText.clearAnimation();
        // The activity's navigated flag ensures the main screen is opened at most once, even if
        // the end callback fires again.
        if (!activity.navigated) {
            activity.navigated = true;
            activity.openActivity(MainActivity.class);
            activity.finish();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
