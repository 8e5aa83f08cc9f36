/*
 * Settings screen with about, app market, share and update entries, all routed through one onClick
 * that switches on the clicked view's id. A single UpdateChecker is created in initToolbar and
 * checks for an update right away, showing the result on the update icon; tapping the update row
 * reuses the same checker and icon.
 */
package com.ralsano.android.lzqm;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.ShareContent;
import util.AppUtils;
import com.app.update.UpdateChecker;

/**
 * SettingActivity
 *
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private TextView aboutText;
	private TextView recommendText;
	private TextView versionText;

	private LinearLayout updateLayout;
	private LinearLayout shareLayout;
	private LinearLayout marketLayout;
	private ImageView updateIcon;

	@Override
	protected void initViews() {
		updateLayout = (LinearLayout) findViewById(R.id.ll_update);
		shareLayout = (LinearLayout) findViewById(R.id.ll_share);
		marketLayout = (LinearLayout) findViewById(R.id.ll_market);
		updateIcon   = (ImageView) findViewById(R.id.iv_update_new);
		aboutText = (TextView) findViewById(R.id.tv_about);
		versionText = (TextView) findViewById(R.id.tv_version);
		recommendText = (TextView) findViewById(R.id.tv_recommend);

		aboutText.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		recommendText.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		marketLayout.setOnClickListener(this);
		versionText.setText("V"+ AppUtils.getVersionName(this));
	}

	@Override
	protected void initToolbar() {
		super.initToolbar();
		setToolbarTitle("设置");
		setBackNavigation();
        updateChecker = new UpdateChecker();
		// findViewById is called directly because updateIcon is not assigned until initViews,
		// which BaseActivity runs after this hook.
		updateChecker.checkUpdateWithIcon(this, (ImageView) findViewById(R.id.iv_update_new));
	}

	private UpdateChecker updateChecker;

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_about:
				openActivity(AboutActivity.class);
				break;
			case R.id.ll_market:
                AppUtils.openMarket(this);
				break;
			case R.id.ll_share:
				AppUtils.share(this, ShareContent.SHARE_TITLE, ShareContent.SHARE_TEXT);
				break;
			case R.id.ll_update:
				// Reuses the checker created in initToolbar; updateIcon is set by now because
				// initViews has already run.
				updateChecker.checkUpdateWithIcon(this, updateIcon);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
	}
}
