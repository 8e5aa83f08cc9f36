/*
 * Layered drawable that tints its layers with a fixed colour through a SRC_ATOP filter and darkens
 * that colour while the view is pressed or focused.
 */
package widget.colordialog;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * 如果需要，给Swatch着色
 */
public class SwatchDrawable extends LayerDrawable {

    // 原生颜色
    private int color;

    public SwatchDrawable(Drawable[] layers, int color) {
        super(layers);
        this.color = color;
    }

    private int darken(int color) {
        float factor = 0.7f;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Value is scaled by 0.7 while hue and saturation are kept, e.g. pure red at value 1.0
        // becomes value 0.7. HSVToColor returns an opaque colour.
        hsv[2] *= factor;
        return Color.HSVToColor(hsv);
    }

    @Override
    public boolean isStateful() {
        // Reporting itself as stateful is what makes the framework send state changes to
        // onStateChange.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] states) {
        boolean pressedOrFocused = false;
        for (int state : states) {
            if (state == android.R.attr.state_pressed ||
                    state == android.R.attr.state_focused) {
                pressedOrFocused = true;
            }
        }

        if (pressedOrFocused){
            // SRC_ATOP paints the colour only where the layers already have pixels, so the swatch
            // keeps its shape.
            super.setColorFilter(this.darken(color), PorterDuff.Mode.SRC_ATOP);
        } else {
            super.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }

        return super.onStateChange(states);
    }

}
