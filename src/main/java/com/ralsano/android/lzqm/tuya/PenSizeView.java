/*
 * Previews the pen size as a filled circle centred in a square of pen_view_size. The size is a
 * static field, so all instances share it and getSize() reads it without a view reference.
 */
package com.ralsano.android.lzqm.tuya;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralsano.android.lzqm.R;

public class PenSizeView extends View{

	private Paint paint;
	private int viewWidth;
	private int viewHeight;
	/**
	 * Starts at 20 until setPaintSize changes it.
	 */
	private static int size = 20;
	public PenSizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setColor(context.getResources().getColor(R.color.colorPrimary));

		viewWidth = (int) getResources().getDimension(R.dimen.pen_view_size);
		viewHeight = (int) getResources().getDimension(R.dimen.pen_view_size);
	}
	
	public static int getSize() {
		return size;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.TRANSPARENT);
		// The radius uses integer division: size 15 draws radius 7.
		canvas.drawCircle(viewWidth/2, viewHeight/2, size/2, paint);
	}
	

	
	public void setPaintColor(int color){
		this.paint.setColor(color);
		invalidate();
	}
	
	public void setPaintSize(int size){
		this.paint.setStrokeWidth(size);
		PenSizeView.size = size;
		invalidate();
	}
	

}
