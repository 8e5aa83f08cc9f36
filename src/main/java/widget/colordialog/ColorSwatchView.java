/*
 * A single clickable colour swatch. It inflates the swatch layout into itself and tints the image
 * with its colour through a SwatchDrawable. It shows a checkmark when it holds the selected colour
 * and reports its colour to the listener when clicked.
 */
package widget.colordialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralsano.android.lzqm.R;

public class ColorSwatchView extends FrameLayout implements View.OnClickListener {

    private int color;

    private ImageView swatchImage;

    private ImageView checkmark;

    private OnColorSelectedListener listener;

    public ColorSwatchView(Context context, int color, boolean checked, OnColorSelectedListener listener) {
        super(context);
        this.color = color;
        this.listener = listener;
        // Inflation must happen before setColor and setChecked, which use the image views found
        // here.
        LayoutInflater.from(context).inflate(R.layout.color_picker_swatch, this);
        swatchImage = (ImageView) this.findViewById(R.id.color_picker_swatch);
        checkmark = (ImageView) this.findViewById(R.id.color_picker_checkmark);
        this.setColor(color);
        this.setChecked(checked);
        this.setOnClickListener(this);
    }

    /**
     * @param checked
     * 改变checked状态
     */
    private void setChecked(boolean checked) {
        if (checked) {
            this.checkmark.setVisibility(View.VISIBLE);
        } else {
            this.checkmark.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            // A click reports the colour even when it is already selected; with a null listener
            // the click does nothing.
            this.listener.onColorSelected(color);
        }
    }

    /**
     * The swatch drawable becomes the single layer of a SwatchDrawable, which tints it with the
     * colour and darkens the tint when pressed or focused.
     */
    protected void setColor(int color) {
        Drawable[] colorDrawable = new Drawable[]{this.getContext().getResources().getDrawable(
                R.drawable.color_picker_swatch)};

        this.swatchImage.setImageDrawable(new SwatchDrawable(colorDrawable, color));
    }

}
