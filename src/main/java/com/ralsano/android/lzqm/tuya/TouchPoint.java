/*
 * Holds one touch position as a pair of float coordinates.
 */
package com.ralsano.android.lzqm.tuya;

public class TouchPoint {

    public TouchPoint() {

    }

    public TouchPoint(float x, float y) {
        posX = x;
        posY = y;
    }

    float posX;

    float posY;

}
