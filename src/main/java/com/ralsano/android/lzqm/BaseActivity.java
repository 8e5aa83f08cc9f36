/*
 * Base screen that builds a fixed setup order into setContentView: after the layout is inflated it
 * finds the toolbar, then calls initViews, then initData, so subclasses override those hooks and
 * can rely on earlier ones having run. The toolbar field stays null when the layout has no
 * toolbar, and each toolbar helper checks for that. It also offers helpers to start another
 * screen, optionally carrying a bundle of extras.
 */
package com.ralsano.android.lzqm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * BaseActivity.
 *
 */
public class BaseActivity extends AppCompatActivity {

	protected BaseActivity self = this;

	protected Toolbar toolbar;

	protected void setNavigationIcon(int resId) {
		if (toolbar != null) {
			toolbar.setNavigationIcon(resId);
		}
	}

	protected void openActivity(Class<?> cls) {
		Intent intent = new Intent(self, cls);
		startActivity(intent);
	}

	protected void openActivityWithBundle(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(self, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	protected void setToolbarTitle(String title){
		if(toolbar != null){
			toolbar.setTitle(title);
			toolbar.setTitleTextColor(Color.WHITE);
		}
	}

	protected void initViews() {
	}

	protected void initToolbar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			toolbar.setTitle("");
			setSupportActionBar(toolbar);
		}
	}

	protected void initData() {
	}

	/**
	 * back navigation
	 */
	protected void setBackNavigation(){
		if(toolbar != null){
			toolbar.setNavigationIcon(R.drawable.icon_back);
			toolbar.setNavigationOnClickListener(new NavigationBackListener(this));
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Subclasses rely on this order: MainActivity creates its list in initToolbar before
		// initViews hands it to the adapter, and TuYaNewActivity reads its extras here before
		// initData uses them.
		initToolbar();
		initViews();
		initData();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initToolbar();
		initViews();
		initData();
	}
}
