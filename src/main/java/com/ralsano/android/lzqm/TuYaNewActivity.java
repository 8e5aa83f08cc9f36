/*
 * Practice screen: shows the chosen text in the chosen typeface above a drawing surface, with
 * controls to clear the drawing, pick a pen color and set pen size. Text and typeface code arrive
 * as "TEXT" and "CODE" intent extras, read in initToolbar so they are set before initData applies
 * them to the preview. Color and size changes go through ColorSelectListener and
 * PenSizeSeekListener, which reach the package-visible penSizeView and surfaceView fields.
 * onCreate records the screen size in static fields before setting the layout.
 */
package com.ralsano.android.lzqm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import common.TypefaceUtils;
import com.ralsano.android.lzqm.tuya.MySurfaceView;
import com.ralsano.android.lzqm.tuya.PenSizeView;

import widget.colordialog.ColorPickerDialog;

/**
 * TuYaNewActivity
 *
 */
public class TuYaNewActivity extends BaseActivity implements View.OnClickListener {

	// Again and color select button
	private TextView againText;
	private TextView colorText;
	private TextView previewText;

	// Display pen size
	private SeekBar penSizeSeekBar;
	PenSizeView penSizeView;

	// Draw font
	private String text;
	private String code;

	// Color select dialog
	private ColorPickerDialog colorDialog;

	/**
	 * Static, so each creation of this screen overwrites them and they hold the size from the most
	 * recent onCreate.
	 */
	public static int screenHeight;
	public static int screenWidth;

	@Override
	protected void initViews() {
		againText = (TextView) findViewById(R.id.tv_again);
		againText.setOnClickListener(this);

		colorText = (TextView)findViewById(R.id.tv_color);
		colorText.setOnClickListener(this);

		previewText = (TextView)findViewById(R.id.tv_ttf);

		surfaceView = (MySurfaceView) findViewById(R.id.surface_view);
		penSizeView = (PenSizeView) findViewById(R.id.pen_size);
		penSizeSeekBar = (SeekBar) findViewById(R.id.seekbar_pen_size);
		// The seek bar ranges from 0 to 60 and starts at the size PenSizeView currently reports.
		penSizeSeekBar.setMax(60);
		penSizeSeekBar.setProgress(PenSizeView.getSize());
		penSizeSeekBar.setOnSeekBarChangeListener(new PenSizeSeekListener(this));

		colorDialog = new ColorPickerDialog();
		// Nine swatches, shown three per row, with yellow preselected.
		colorDialog.configure(
				R.string.dialog_title,
				new int[]{
				Color.BLACK, Color.CYAN, Color.LTGRAY,
				Color.BLUE, Color.GREEN, Color.MAGENTA,
				Color.RED, Color.GRAY, Color.YELLOW
				}, Color.YELLOW,   // Default color
				3, // Columns
				2
		);
		colorDialog.setOnColorSelectedListener(new ColorSelectListener(this));
	}

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setToolbarTitle("练习");
        setBackNavigation();
		Intent intent = getIntent();
		if(intent != null && intent.hasExtra("TEXT")){
			text = intent.getStringExtra("TEXT");
		}
		if(intent != null && intent.hasExtra("CODE")){
			code = intent.getStringExtra("CODE");
		}
    }

	@Override
	protected void initData() {
		// Without a TEXT extra the preview keeps its layout defaults; code may still be null when
		// CODE was absent, and it is passed on as is.
		if(text != null){
			previewText.setTypeface(TypefaceUtils.getTypeface(code));
			previewText.setText(text);
		}
	}

	/**
	 * Click Event
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_again:
				surfaceView.clear();
				break;
			case R.id.tv_color:
				colorDialog.show(getSupportFragmentManager(), "colorpicker");
				break;
		}
	}

	MySurfaceView surfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Get the screen display size
		WindowManager manager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// Set before setContentView, so the values are updated before the layout's views are
		// created.
		screenWidth = manager.getDefaultDisplay().getWidth();
		screenHeight = manager.getDefaultDisplay().getHeight();

		setContentView(R.layout.activity_tuya_new);
	}
}
