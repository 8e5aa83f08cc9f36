/*
 * Base type for drawing actions; both hooks do nothing, so drawing comes only from subclass
 * overrides.
 */
package com.ralsano.android.lzqm.tuya;

import android.graphics.Canvas;

public class DrawAction {

	public void moveAt(float x, float y, Canvas canvas) {
	}

	public void draw(Canvas canvas) {	
	}

}
