/*
 * Main screen that previews one text in five handwriting typefaces. Typed text is stripped of
 * spaces and, if anything remains, rebuilds the shared fontList that the adapter displays;
 * releasing Enter or tapping the exercise button does this through submitText. Tapping a row
 * (MainItemClickListener) opens the practice screen with that row's text and typeface code. Setup
 * relies on BaseActivity's order: initToolbar creates fontList, initViews binds it to the adapter,
 * and initData fills it with a default sample and checks for updates.
 */
package com.ralsano.android.lzqm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import common.ShareContent;
import common.TypefaceUtils;
import util.AppUtils;
import com.app.update.UpdateChecker;
import com.ralsano.android.lzqm.adapter.FontListAdapter;
import model.FontModel;

/**
 * MainActivity
 *
 */
public class MainActivity extends BaseActivity {

	// Last operation back
	private long lastBackTime = 0;

	private FontListAdapter adapter;

	private EditText inputEdit;
	private ListView listView;

	// Font list
	List<FontModel> fontList;

	/**
	 * Replaces the list contents with five entries, each pairing the given text with one typeface
	 * code and display name, then empties the input box. fontList must stay the same object the
	 * adapter was built with, so it is cleared in place rather than reassigned.
	 */
	private void showSampleFonts(String text){
		if(fontList == null){
			fontList = new ArrayList<FontModel>();
		}
		fontList.clear();
		adapter.notifyDataSetChanged();

		FontModel f1 = new FontModel();
		f1.setTypefaceCode("yingbixingshu");
		f1.setTypeface(TypefaceUtils.getTypeface(f1.getTypefaceCode()));
		f1.setContent(text);
		f1.setTypefaceName("硬笔行书");
		fontList.add(f1);

		FontModel f2 = new FontModel();
		f2.setTypefaceCode("yegenyou_gangbixingshu");
		f2.setTypeface(TypefaceUtils.getTypeface(f2.getTypefaceCode()));
		f2.setContent(text);
		f2.setTypefaceName("钢笔行书");
		fontList.add(f2);

		FontModel f3 = new FontModel();
		f3.setTypefaceCode("boyangxingshu");
		f3.setTypeface(TypefaceUtils.getTypeface(f3.getTypefaceCode()));
		f3.setContent(text);
		f3.setTypefaceName("精选行书");
		fontList.add(f3);

		FontModel f4 = new FontModel();
		f4.setTypefaceCode("gangbixingshu");
		f4.setTypeface(TypefaceUtils.getTypeface(f4.getTypefaceCode()));
		f4.setContent(text);
		f4.setTypefaceName("精选行书");
		fontList.add(f4);

		FontModel f5 = new FontModel();
		f5.setTypefaceCode("type007");
		f5.setTypeface(TypefaceUtils.getTypeface(f5.getTypefaceCode()));
		f5.setContent(text);
		f5.setTypefaceName("精选行书");
		fontList.add(f5);

		adapter.notifyDataSetChanged();

		// Runs after every rebuild, including the default sample from initData, so submitted text
		// does not stay in the box.
		if(inputEdit != null) {
			inputEdit.setText("");
		}
	}

    final void submitText(){
        if(inputEdit != null){
            // All spaces are removed, so input such as "  " becomes empty and is ignored, leaving
            // the current list unchanged.
            String customText = inputEdit.getText().toString().replace(" ", "");
            if(!TextUtils.isEmpty(customText)){
                showSampleFonts(customText);
            }
        }
    }

	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled;
		// Only the key-up of Enter submits and is consumed; the Enter key-down and every other key
		// still go to super.dispatchKeyEvent.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_UP) {
            submitText();
			handled = true;
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	@Override
	protected void initViews() {
		inputEdit = (EditText)findViewById(R.id.et_ttf);
		findViewById(R.id.tv_exercise).setOnClickListener(new MainClickListener(this));

		listView = (ListView)findViewById(R.id.listview);
		listView.setOnItemClickListener(new MainItemClickListener(this));
		// fontList already exists here because initToolbar runs first, so the adapter gets a
		// non-null list that showSampleFonts later fills.
		adapter = new FontListAdapter(this, fontList);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initToolbar() {
		super.initToolbar();
		setToolbarTitle(getString(R.string.app_name));
		setNavigationIcon(R.drawable.pen);
		fontList = new ArrayList<FontModel>();
	}

	@Override
	protected void initData() {
		// Fills the list with a default two-character sample before the user types anything.
		showSampleFonts("练字");
        UpdateChecker.checkUpdate(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Main menu
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first Back press, or one more than 2000 ms after the last, only shows a toast and
		// records the time; a second press within 2000 ms finishes and ends the process. Example:
		// presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms show the toast again.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// To exit the program process
			if ((System.currentTimeMillis() - this.lastBackTime) > 2000) {
				Toast.makeText(getApplicationContext(),
						"再按一次,就离开宝宝啦(°○°)！", Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Get Menu item id as the operation option

		int id = item.getItemId();
		// Starts true so the share and settings items are reported as consumed; any other id falls
		// through to the superclass.
		boolean handled = true;
		if (id == R.id.action_share) {
			AppUtils.share(this, ShareContent.SHARE_TITLE, ShareContent.SHARE_TEXT);
		} else if (id == R.id.action_settings) {
			openActivity(SettingActivity.class);
		} else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}
}
