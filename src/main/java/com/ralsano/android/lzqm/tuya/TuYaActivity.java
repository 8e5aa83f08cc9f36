/*
 * Hosts the drawing screen. onCreate records the display size into static fields, including
 * TuYaNewActivity's, before inflating the layout, so MySurfaceView's constructor can size its
 * bitmaps. bindViews routes buttons and thumbnails to onClick. onClick forwards drawing commands
 * (undo, redo, clear, background, brush, stamp) to drawView, and each of the four option panels
 * hides the other three when toggled. A stamp is previewed in showView and committed at the
 * preview's screen position on confirm. Gallery picks return through onActivityResult with request
 * code 10.
 */
package com.ralsano.android.lzqm.tuya;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.ralsano.android.lzqm.R;
import com.ralsano.android.lzqm.TuYaNewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import widget.colordialog.ColorPickerDialog;

public class TuYaActivity extends FragmentActivity  implements View.OnClickListener  {

	private ColorPickerDialog colorPickerDialog;

	// 声明各个控件
	Button openPicButton;
	Button undoButton;
	Button redoButton;
	Button savePicButton;
	Button penButton;
	Button penColorButton;
	Button clearButton;
	Button penStyleButton;
	Button minPicButton;
	
	CheckBox eraserCheckBox;
	
	LinearLayout penLayout;
	SeekBar penSizeBar;
	PenSizeView penSizeView;

	LinearLayout shaderLayout;
	ImageView shaderView1;
	ImageView shaderView2;
	
	
	LinearLayout minPicLayout;
	ImageView minPicView1;

	int viewWidth;
	int viewHeight;

	// Offset from the finger to the stamp preview's top-left while it is dragged.
	int tempWidth;
	int tempHeight;

	boolean dirty;
	
	MySurfaceView drawView;
	
	ImageView showView;
	Button picConfirmButton;
	Button picCancelButton;
	LinearLayout buttonLayout;
	
	LinearLayout bgPicLayout;
	ImageView bgPicView1;
	ImageView bgPicView2;
	ImageView bgPicView3;
	ImageView bgPicView4;
	ImageView bgPicView5;
	Button selectBgButton;
	
	/**
	 * Filled with the preview's screen x and y when a stamp is confirmed.
	 */
	int[] locationOnScreen;
	
	/**
	 * Background drawable of the thumbnail last chosen in the stamp panel; confirm stamps it only
	 * when set.
	 */
	Drawable selectedDrawable;
	
	boolean imageLoaded = false;

	
	
	
	private void loadPickedImage(Uri uri) {
		new LoadBitmapTask(this, uri).execute();
	}
	
	/**
	 * 保存文件到sdcard中
	 * @param bmp	要保存的图像
	 */
	private boolean saveBitmap(Bitmap bmp) {
		// Writes the bitmap as lossless PNG. Returns true only when no IOException occurred, and
		// false for a null bitmap. The stream is closed even if compress or flush throws.
		File f = new File("/mnt/sdcard/test.png");
		boolean result = false;
		if (f != null && bmp != null) {
			try {
				if (!f.exists()) {
					f.createNewFile();
				}
				FileOutputStream fos = new FileOutputStream(f);
				try {
					bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
				} finally {
					fos.close();
				}
				result = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A usable URI breaks out of the switch and reaches super; a cancel, missing data or null
		// URI returns without calling super. Other request codes go straight to super.
		switch(requestCode)
		{
		case 10:
			if(resultCode != RESULT_CANCELED && data != null)
			{
				final Uri imageUri = data.getData();

				if (imageUri != null) {
					loadPickedImage(imageUri);
					break;
				}
			}
			return;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	private void bindViews() {
		
		colorPickerDialog = new ColorPickerDialog();
		colorPickerDialog.configure(R.string.dialog_title, new int[] {Color.BLACK, Color.CYAN, 
				Color.LTGRAY, Color.BLUE, Color.GREEN, Color.MAGENTA, Color.RED, Color.GRAY, Color.YELLOW }, 
				Color.YELLOW, 3, 2); 
		colorPickerDialog.setOnColorSelectedListener(new ColorChangeListener(this));
		
		// 按钮绑定
		openPicButton = (Button) this.findViewById(R.id.openPic);
		undoButton = (Button) this.findViewById(R.id.undo);
		redoButton = (Button) this.findViewById(R.id.redo);
		savePicButton = (Button) this.findViewById(R.id.savePic);
		penButton = (Button) this.findViewById(R.id.pen);
		penColorButton = (Button) this.findViewById(R.id.penColor);
		clearButton = (Button) this.findViewById(R.id.clear);
		penStyleButton = (Button) this.findViewById(R.id.penStyle);
		minPicButton = (Button) this.findViewById(R.id.minPic);
		// 监听弹窗
		minPicButton.setOnClickListener(this);
		penStyleButton.setOnClickListener(this);
		// 监听按钮
		openPicButton.setOnClickListener(this);
		undoButton.setOnClickListener(this);
		redoButton.setOnClickListener(this);
		savePicButton.setOnClickListener(this);
		penButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		penColorButton.setOnClickListener(this);
		
		// 复选框绑定
		eraserCheckBox = (CheckBox) this.findViewById(R.id.cb_eraser);
		eraserCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
					
		// 笔的样式
		penLayout = (LinearLayout)this.findViewById(R.id.ll_pen);
		penSizeView = (PenSizeView) this.findViewById(R.id.penSizeIv);
		penSizeBar = (SeekBar)this.findViewById(R.id.penSizeSb);
		// Range 0 to 80 starting at 10, which matches MySurfaceView's default penSize.
		penSizeBar.setMax(80);
		penSizeBar.setProgress(10);
		
		penSizeBar.setOnSeekBarChangeListener(new SizeSeekBarListener(this));
		
		
		// 笔刷
		shaderLayout = (LinearLayout) this.findViewById(R.id.ll_sharder);
		shaderView1 = (ImageView) this.findViewById(R.id.shader1);
		shaderView2 = (ImageView) this.findViewById(R.id.shader2);
		
		shaderView1.setOnClickListener(this);
		shaderView2.setOnClickListener(this);
		
		// 小图片
		minPicLayout = (LinearLayout) this.findViewById(R.id.ll_minpic);
		minPicView1 = (ImageView) this.findViewById(R.id.minpic1);
		minPicView1.setOnClickListener(this);
		
		
		showView = (ImageView) findViewById(R.id.showIv);
		// Touches on the stamp preview go to CanvasTouchListener.
		showView.setOnTouchListener(new CanvasTouchListener(this));
		
		// 对加载布局绑定按钮
		buttonLayout = (LinearLayout) this.findViewById(R.id.ll_btn);
		picConfirmButton =(Button) this.findViewById(R.id.btn_picConfirm);
		picCancelButton = (Button)this.findViewById(R.id.btn_picCancel);
		picConfirmButton.setOnClickListener(this);
		picCancelButton.setOnClickListener(this);
		
		//背景
		bgPicLayout = (LinearLayout) this.findViewById(R.id.ll_bgPic);
		selectBgButton = (Button) this.findViewById(R.id.selectBg);
		bgPicView1 = (ImageView) this.findViewById(R.id.bgpic1);
		bgPicView2 = (ImageView) this.findViewById(R.id.bgpic2);
		bgPicView3 = (ImageView) this.findViewById(R.id.bgpic3);
		bgPicView4 = (ImageView) this.findViewById(R.id.bgpic4);
		bgPicView5 = (ImageView) this.findViewById(R.id.bgpic5);
		selectBgButton.setOnClickListener(this);
		bgPicView1.setOnClickListener(this);
		bgPicView2.setOnClickListener(this);
		bgPicView3.setOnClickListener(this);
		bgPicView4.setOnClickListener(this);
		bgPicView5.setOnClickListener(this);
		
	}
	

	

	
	/**
	 * Hides the stamp preview and its confirm and cancel buttons, leaving the other panels as they
	 * are.
	 */
	private void hideShowView() {
		if (buttonLayout.getVisibility() == View.VISIBLE) {
			buttonLayout.setVisibility(View.GONE);
		}
		if (showView.getVisibility() == View.VISIBLE) {
			showView.setVisibility(View.GONE);
		}
	}
	

	
	// ######################################按键监听#############################
	// 实现点击监听
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// 添加背景
		case R.id.bgpic1:
			// Each background thumbnail passes its own background drawable, which setBgBitmap
			// scales to the screen.
			drawView.setBgBitmap(BitmapUtils.fromDrawable(bgPicView1.getBackground()));
			break;
		case R.id.bgpic2:
			drawView.setBgBitmap(BitmapUtils.fromDrawable(bgPicView2.getBackground()));
			break;
		case R.id.bgpic3:
			drawView.setBgBitmap(BitmapUtils.fromDrawable(bgPicView3.getBackground()));
			break;
		case R.id.bgpic4:
			drawView.setBgBitmap(BitmapUtils.fromDrawable(bgPicView4.getBackground()));
			break;
		case R.id.bgpic5:
			drawView.setBgBitmap(BitmapUtils.fromDrawable(bgPicView5.getBackground()));
			break;
			
		case R.id.selectBg:
			// Brought to front before toggling so the panel draws above its siblings.
			bgPicLayout.bringToFront();
			Log.e("info", "R.id.selectBg");
			if (bgPicLayout.getVisibility() == View.GONE) {
				bgPicLayout.setVisibility(View.VISIBLE);
			} else {
				bgPicLayout.setVisibility(View.GONE);
			}
			if (shaderLayout.getVisibility() == View.VISIBLE) {
				shaderLayout.setVisibility(View.GONE);
			}
			if (penLayout.getVisibility() == View.VISIBLE) {
				penLayout.setVisibility(View.GONE);
			}
			if (minPicLayout.getVisibility() == View.VISIBLE) {
				minPicLayout.setVisibility(View.GONE);
			}
			break;

		case R.id.btn_picConfirm:
			hideShowView();
			// The translation is the preview's top-left in screen coordinates: a preview at (120,
			// 400) stamps with its top-left at (120, 400) in paintBitmap. When nothing is
			// selected, the preview is hidden but nothing is stamped.
			Matrix m = new Matrix();

			locationOnScreen = new int[2];

			showView.getLocationOnScreen(locationOnScreen);
			m.postTranslate(locationOnScreen[0], locationOnScreen[1]);
			if (selectedDrawable != null) {

				Bitmap bitmap = BitmapUtils.fromDrawable(selectedDrawable);

				drawView.stampImage(m, bitmap);
			}
			break;
			
		case R.id.btn_picCancel:
			hideShowView();
			break;

		case R.id.minpic1:

			// Shows the chosen image as a movable preview and reveals the confirm and cancel
			// buttons.
			selectedDrawable = minPicView1.getBackground();
			showView.setImageDrawable(selectedDrawable);
			showView.setVisibility(View.VISIBLE);
			showView.bringToFront();

			if (buttonLayout.getVisibility() == View.GONE) {
				buttonLayout.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.shader2:
			// Switches drawView to image-brush mode with the heart_selector resource.
			drawView.loadMinPic(R.drawable.heart_selector, -133632);
			break;

		case R.id.shader1:
			drawView.setPenMode();
			break;

		case R.id.minPic:

			minPicLayout.bringToFront();
			if (minPicLayout.getVisibility() == View.GONE) {
				minPicLayout.setVisibility(View.VISIBLE);
			} else {
				minPicLayout.setVisibility(View.GONE);
			}
			if (shaderLayout.getVisibility() == View.VISIBLE) {
				shaderLayout.setVisibility(View.GONE);
			}
			if (penLayout.getVisibility() == View.VISIBLE) {
				penLayout.setVisibility(View.GONE);
			}
			if (bgPicLayout.getVisibility() == View.VISIBLE) {
				bgPicLayout.setVisibility(View.GONE);
			}
			break;

		case R.id.penStyle:
			if (shaderLayout.getVisibility() == View.GONE) {
				shaderLayout.setVisibility(View.VISIBLE);
			} else {
				shaderLayout.setVisibility(View.GONE);
			}
			if (penLayout.getVisibility() == View.VISIBLE) {
				penLayout.setVisibility(View.GONE);
			}
			if (minPicLayout.getVisibility() == View.VISIBLE) {
				minPicLayout.setVisibility(View.GONE);
			}
			if (bgPicLayout.getVisibility() == View.VISIBLE) {
				bgPicLayout.setVisibility(View.GONE);
			}
			break;

		case R.id.penColor:
			showColorPicker();
			break;

		case R.id.openPic:
			// 选中图库
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			startActivityForResult(intent, 10);
			break;

		case R.id.undo:
			drawView.undo();
			break;

		case R.id.redo:
			drawView.redo();
			break;
			
		case R.id.clear:
			drawView.clear();
			break;

		case R.id.pen:
			toggleStylePanel();
			break;


		case R.id.savePic:
			saveCurrentPicture();
			break;
		}

	}

	

	/**
	 * Brings the pen panel to front only when showing it, and hides the other three panels either
	 * way.
	 */
	private void toggleStylePanel() {
		if (penLayout.getVisibility() == View.GONE) {
			penLayout.bringToFront();
			penLayout.setVisibility(View.VISIBLE);
		} else {
			penLayout.setVisibility(View.GONE);
		}
		if (shaderLayout.getVisibility() == View.VISIBLE) {
			shaderLayout.setVisibility(View.GONE);
		}
		if (minPicLayout.getVisibility() == View.VISIBLE) {
			minPicLayout.setVisibility(View.GONE);
		}
		if (bgPicLayout.getVisibility() == View.VISIBLE) {
			bgPicLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Show the Color Picker dialog
	 */
	private void showColorPicker() {

		colorPickerDialog.show(getSupportFragmentManager(), "colorpicker");
	}

	public static int displayWidth;
	public static int displayHeight;
	/**
	 * Written in onCreate; static so other classes can read them without an activity reference.
	 */
	public static int screenHeight ;
	public static int screenWidth ;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* 获取屏幕的宽和高 */
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The chained assignment also fills TuYaNewActivity's statics, and it must come before
		// setContentView: inflating the layout runs MySurfaceView's constructor, which reads them.
		screenWidth = TuYaNewActivity.screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = TuYaNewActivity.screenHeight = wm.getDefaultDisplay().getHeight();
		   
		setContentView(R.layout.activity_tuya);

		
		drawView = (MySurfaceView) findViewById(R.id.myView);
		
		ViewTreeObserver observer = drawView.getViewTreeObserver();  
		// Hands this activity to GlobalLayoutListener, which runs on drawView's layout passes.
		observer.addOnGlobalLayoutListener(new GlobalLayoutListener(this));
		
		// Must follow setContentView, since every findViewById in bindViews needs the inflated
		// layout.
		bindViews();

	}

	
	
	
	/**
	 * Save current picture in drawview to file system
	 */
	private void saveCurrentPicture() {
		// Only drawView's stroke layer is saved; background and overlay are not included.
		if(saveBitmap(drawView.getBitmap()))
			Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(getApplicationContext(), "保存失敗", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 按下返回键退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and reports the key as not handled; other keys go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}


	
	@SuppressLint("HandlerLeak")
	Handler handler = new ResetHandler(this);

}
