/*
 * Provides a SurfaceView canvas for drawing with touch. drawMode selects the DrawAction a touch
 * creates (pen, eraser, stamp or image brush), and each action draws into paintBitmap through the
 * shared canvas. Finished actions go onto undoStack. undo and redo move the top action between the
 * two stacks and then replay every remaining action onto a fresh paintBitmap. drawContent
 * composites the background, an optional overlay and paintBitmap; a RenderThread started in
 * surfaceCreated and joined in surfaceDestroyed drives it. Screen size comes from
 * TuYaNewActivity's static fields, so those must be set before the view is inflated.
 */
package com.ralsano.android.lzqm.tuya;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralsano.android.lzqm.R;
import com.ralsano.android.lzqm.TuYaNewActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	public static String TAG = "info";
	int defaultColor = Color.parseColor("#C9DDFE");// 触笔颜色
	private  DrawAction currentAction = null;

	RenderThread drawThread; // 绘制线程
	
	// 记录线条的笔画，每次划线的一瞬间（按下-移动-松开）为一笔。
	int strokeCount = -1;

	SurfaceHolder holder;
	
	
	List<DrawAction> undoStack;
	List<DrawAction> redoStack;

	// 0 画笔, 1 橡皮擦, 2 贴图, 3 图片笔刷
	private int drawMode = 0;

	/**
	 * Copied into a new Paint when each pen or eraser stroke starts, so setColor and setSize
	 * affect only later strokes.
	 */
	private int penColor = Color.BLACK;
	private int penSize = 10;

	Paint paint; // 画笔.

	// 有关位图bitmap
	Canvas canvas;
	
	Bitmap backgroundBitmap = null;
	Bitmap paintBitmap;
	
	/**
	 * Set in surfaceCreated; surfaceDestroyed clears it and then blocks in join until the render
	 * thread ends.
	 */
	boolean isRunning = false;

	// 窗口是否失去焦点
	boolean windowFocusLost = false;
	
	/**
	 * Picture placed by setBitmap and drawn between background and strokes; it is not in
	 * paintBitmap, so undo keeps it and getBitmap leaves it out.
	 */
	Bitmap overlayBitmap = null;
	Matrix overlayMatrix;
	
	/**
	 * Brush image for mode 3; while it is null a touch in mode 3 creates no action.
	 */
	Bitmap imageStamp; // 小印章
	Bitmap stampBitmap;

	Matrix stampMatrix;
	
	int screenWidth;
	int screenHeight;

	/**
	 * 将参数<code>bitmap</code>拉伸为<code>width</code>x<code>height</code>大小
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		// Each axis is scaled independently, so the aspect ratio is not kept: 500x250 scaled to
		// 1000x1000 uses factors 2 and 4.
		float widthScale = (float) width / (float) bitmap.getWidth();
		float heightScale = (float) height / (float) bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(widthScale, heightScale);
		Bitmap scaleImage = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return scaleImage;
	}



	/**
	 * Leaves the stacks, bitmaps and canvas null; only the two-argument constructor gives a usable
	 * view.
	 */
	public MySurfaceView(Context context) {
		super(context);
	}

	public MySurfaceView(Context context, AttributeSet set) {
		super(context, set);

		screenWidth = TuYaNewActivity.screenWidth;
		screenHeight = TuYaNewActivity.screenHeight;

		// 创建了SurfaceHolder对象，同时设置回调函数 getHolder()，内容由这个holder持有；
		holder = this.getHolder();
		holder.addCallback(this);
		

		// 设置可获得焦点
		setFocusable(true);

		// list存储笔画
		undoStack = new ArrayList<DrawAction>();
		redoStack = new ArrayList<DrawAction>();

		// 位图
		initBitmaps();

	}

	/**
	 * Pen and eraser each get a fresh Paint so earlier strokes keep their own colour and width. A
	 * stamp is drawn at once, since it has no move phase. An unknown mode, or mode 3 with no brush
	 * image, leaves currentAction unchanged.
	 */
	private void startAction(float x, float y) {
		switch (drawMode){
		case 0: // 画笔
			paint = new Paint();
			paint.setColor(penColor);
			paint.setStrokeWidth(penSize);
			currentAction = new PenStroke(x, y, paint);
			break;
		case 1: // 橡皮擦
			paint = new Paint();
			paint.setStrokeWidth(penSize);
			currentAction = new EraserStroke(x, y, paint);
			break;
		case 2: // 贴图
			currentAction = new TransformedBitmap(stampMatrix, stampBitmap);
			currentAction.draw(canvas);
			break;
		case 3: // 图片笔刷
			if(imageStamp != null)
				currentAction = new TracedBitmap(imageStamp, x, y, canvas);
			break;
		}
	}

	/**
	 * Creates the thread lazily; surfaceDestroyed nulls it, so a recreated surface gets a new
	 * thread, because a Thread can be started only once.
	 */
	private RenderThread getThread() {
		if (drawThread == null) {
			drawThread = new RenderThread(this);
		}
		return drawThread;
	}

	/**
	 * Builds the screen-scaled background and a transparent screen-sized layer that every action
	 * draws into via canvas. Bitmap.createBitmap rejects zero sizes, so screenWidth and
	 * screenHeight must already be set.
	 */
	void initBitmaps() {
		backgroundBitmap = BitmapFactory.decodeResource(this.getResources(),R.drawable.ex_bg);
		backgroundBitmap = MySurfaceView.scaleBitmap(backgroundBitmap, screenWidth, screenHeight);
		paintBitmap = Bitmap.createBitmap(screenWidth, screenHeight,Bitmap.Config.ARGB_8888);
		
		canvas = new Canvas(paintBitmap);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG));
	}

	/**
	 * Switches to image-brush mode; size is passed unchanged to BitmapUtils.
	 */
	public void loadMinPic(int resId, int size) {
		imageStamp = BitmapUtils.loadScaledBitmap(getContext(), resId, size);
		drawMode = 3;

	}

	public void drawContent(Canvas canvas) {
		
		// Drawing order sets the stacking: background first, then overlay, then strokes on top.
		canvas.drawBitmap(backgroundBitmap, 0, 0, null);
		if (overlayBitmap != null)
			canvas.drawBitmap(overlayBitmap, overlayMatrix, null);
		canvas.drawBitmap(paintBitmap, 0, 0, null);
	}

	/**
	 * Commits a stamp as one undoable action: switch to mode 2, let startAction draw the bitmap
	 * with the matrix, push it, drop redo history, then return to pen mode.
	 */
	public void stampImage(Matrix matrix, Bitmap bitmap) {
		if (bitmap != null) {
			stampBitmap = bitmap;
			stampMatrix = matrix;
			drawMode = 2;

			startAction(0, 0);

			undoStack.add(currentAction);
			// A new stamp, like a new touch, discards the redo history.
			redoStack.clear();
			currentAction = null;

			try {
				// Thread.sleep is static, so this pauses the calling thread for 10 ms; getThread()
				// also creates the render thread if none exists.
				getThread().sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			drawMode = 0;
		}
	}

	public void undo() {
		// Undo rebuilds from scratch on a blank layer, even when undoStack is empty; clear()
		// relies on this to wipe the strokes. Example: undoStack [A,B,C] becomes [A,B], redoStack
		// gets C, and A then B are replayed.
		paintBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
		canvas.setBitmap(paintBitmap);
		if (undoStack != null && undoStack.size() > 0) {
			DrawAction action = undoStack.get(undoStack.size() - 1);
			redoStack.add(undoStack.get(undoStack.size() - 1));
			undoStack.remove(action);

			for (DrawAction i : undoStack) {
				if (i instanceof PenStroke) {
					PenStroke ps = (PenStroke) i;
					canvas.drawPath(ps.path, ps.paint);
				}
				if (i instanceof EraserStroke) {
					EraserStroke ps = (EraserStroke) i;
					canvas.drawPath(ps.path, ps.paint);
				}
				if (i instanceof TransformedBitmap) {
					TransformedBitmap ps = (TransformedBitmap) i;
					canvas.drawBitmap(ps.bitmap, ps.matrix, null);
				}
				if (i instanceof TracedBitmap) {
					TracedBitmap ps = (TracedBitmap) i;
					// An image-brush action redraws its bitmap with its top-left at every recorded
					// touch point.
					for(TouchPoint p : ps.points)
					{
						float x = p.posX;
						float y = p.posY;
					canvas.drawBitmap(ps.bitmap, x, y, null);
					}
				}
			}
		}
	}

	public void redo() {
		// Does nothing when redoStack is empty. Redo takes the most recently undone action first:
		// undoing C then B leaves redo [C,B], so redo restores B, and the whole undoStack is
		// replayed onto a blank layer.
		if (redoStack.size() >= 1) {
			paintBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
			canvas.setBitmap(paintBitmap);
			if (redoStack != null && redoStack.size() > 0) {
				DrawAction action = redoStack.get(redoStack.size() - 1);
				undoStack.add(redoStack.get(redoStack.size() - 1));
				redoStack.remove(action);

				for (DrawAction i : undoStack) {
					if (i instanceof PenStroke) {
						PenStroke ps = (PenStroke) i;
						canvas.drawPath(ps.path, ps.paint);
					}
					if (i instanceof EraserStroke) {
						EraserStroke ps = (EraserStroke) i;
						canvas.drawPath(ps.path, ps.paint);
					}
					if (i instanceof TransformedBitmap) {
						TransformedBitmap ps = (TransformedBitmap) i;
						canvas.drawBitmap(ps.bitmap, ps.matrix, null);
					}
					if (i instanceof TracedBitmap) {
						TracedBitmap ps = (TracedBitmap) i;
						for(TouchPoint p : ps.points)
						{
							float x = p.posX;
							float y = p.posY;
						canvas.drawBitmap(ps.bitmap, x, y, null);
						}
					}
				}
			}
		}
	}


	public void clear() {
		// Empties both stacks first, so the undo() call below only swaps in a blank layer; the
		// overlay is dropped but the background stays.
		if (undoStack != null)
			undoStack.clear();

		if (redoStack != null)
			redoStack.clear();

		undo();

		this.overlayBitmap = null;
	}

	/**
	 * 切换到橡皮擦
	 */
	public void setEraserMode() {
		this.drawMode = 1;
	}

	public void setPenMode() {
		this.drawMode = 0;
	}

	/**
	 * 返回paintBitmap
	 */
	public Bitmap getBitmap() {
		// Returns only the stroke layer, without background or overlay.
		return paintBitmap;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Down starts an action and drops redo history, move extends it on the shared canvas, and
		// up commits it to undoStack. Returning true keeps the move and up events of the gesture
		// coming.
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();


		if (action == MotionEvent.ACTION_DOWN) {
			startAction(x, y);
			redoStack = new ArrayList<DrawAction>();
		}

		if (action == MotionEvent.ACTION_MOVE && currentAction !=null) {
			currentAction.moveAt(x, y, canvas);
		}

		if (action == MotionEvent.ACTION_UP && currentAction != null) {
			undoStack.add(currentAction);
			
			strokeCount++;
			currentAction = null;
		}
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!hasFocus) {
			windowFocusLost = true;
			Log.e("info", "noWindowFocus..");
		} else {
			Log.e("info", "hasWindowFocus");
			windowFocusLost = false;

		}
		super.onWindowFocusChanged(hasFocus);
	}


	public void setBgBitmap(Bitmap bgBitmap) {
		if (bgBitmap != null)
			backgroundBitmap = scaleBitmap(bgBitmap, screenWidth, screenHeight);
	}

	/**
	 * Centres the overlay horizontally only when it is narrower than the screen, and vertically
	 * always, so a taller image gets a negative offset. Example: 400x300 on 1080x1920 translates
	 * by (540-200, 960-150) = (340, 810).
	 */
	public void setBitmap(Bitmap bitmap) {
		overlayMatrix = new Matrix();
		int x = 0;
		if(bitmap.getWidth()< screenWidth){
			x = screenWidth/2 - bitmap.getWidth()/2;
		}
		overlayMatrix.postTranslate(x, screenHeight/2 - bitmap.getHeight()/2);
		this.overlayBitmap = bitmap;
	}

	public void setColor(int color) {
		this.penColor = color;

	}

	public void setSize(int size) {
		 this.penSize = size;
	}



	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.e(TAG, "surfaceChanged...");
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) { // holder 是所持对象
		// The flag is written before start(), so it is already true when the thread begins.
		isRunning = true;
		getThread().start();
		Log.e(TAG, "surfaceCreated...");

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		isRunning = false;
		boolean retry = true;
		// Keeps retrying join after interrupts, so this callback returns only once the render
		// thread has ended.
		while (retry) {
			try {
				getThread().join();
				retry = false;
			} catch (InterruptedException e) {
				// we will try it again and again...
				e.printStackTrace();
			}
		}
		drawThread = null;
		Log.e(TAG, "surfaceDestroyed...");

	}

}
