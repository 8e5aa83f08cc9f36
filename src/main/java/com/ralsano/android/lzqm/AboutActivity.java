/*
 * Shows the about screen: setting the layout triggers the base class's setup, which titles the
 * toolbar, adds a back arrow that closes the screen and prints the app version.
 */
package com.ralsano.android.lzqm;

import android.os.Bundle;
import android.widget.TextView;

import util.AppUtils;

public class AboutActivity extends BaseActivity {

	private TextView versionText;

	@Override
	protected void initViews() {
		versionText = (TextView) findViewById(R.id.tv_version);
		versionText.setText("版本:V"+AppUtils.getVersionName(this));
	}

	@Override
	protected void initToolbar() {
		super.initToolbar();
		setToolbarTitle("关于我们");
		setBackNavigation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}
}
