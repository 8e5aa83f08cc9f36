/*
 * Splash screen: when its layout is set, it shows a footer with the current year, app name and
 * version, and plays a scale animation on the logo. SplashAnimationListener opens the main screen
 * when that animation ends.
 */
package com.ralsano.android.lzqm;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * LoadingActivity
 *
 */
public class LoadingActivity extends BaseActivity {

	TextView iconText;

	private TextView rightText;

	@Override
	protected void initViews() {
		iconText = (TextView) findViewById(R.id.tv_icon);
		rightText = (TextView) findViewById(R.id.tv_right);
		// Only the year is formatted, so the footer reads "@", the four-digit year, two spaces,
		// the app name, "V" and the version name.
		SimpleDateFormat sdf  =  new SimpleDateFormat("yyyy");
		rightText.setText("@"+sdf.format(new Date()) +"  "+getString(R.string.app_name)+"V"+AppUtils.getVersionName(this));
		Animation scaleAnim = AnimationUtils.loadAnimation(LoadingActivity.this, R.anim.logo_scale);
		scaleAnim.setAnimationListener(new SplashAnimationListener(this));
		iconText.setAnimation(scaleAnim);
	}

	// Jump to main screen Navigation
	boolean navigated = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
	}
}
