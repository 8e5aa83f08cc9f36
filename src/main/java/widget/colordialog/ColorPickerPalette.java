/*
 * Table of colour swatches laid out in a snaking order: even rows fill left to right and odd rows
 * right to left. init must run first to set the column count, swatch size and margins, the
 * listener and the description formats. setColors then rebuilds every row from the colour array,
 * marks the selected colour and pads the last row with empty placeholders to a full row.
 */
package widget.colordialog;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.ralsano.android.lzqm.R;

public class ColorPickerPalette extends TableLayout {

    /**
     * Passed to each swatch when it is created, so a later change only reaches swatches built
     * afterwards.
     */
    public OnColorSelectedListener listener;

    private int swatchSize;

    private int swatchMargin;

    private int columns;

    private String descriptionFormat;

    private String selectedDescriptionFormat;

    public ColorPickerPalette(Context context) {
        super(context);
    }

    public ColorPickerPalette(Context context, AttributeSet attr) {
        super(context, attr);
    }

    private ImageView createPlaceholder() {
        ImageView view = new ImageView(this.getContext());
        TableRow.LayoutParams params = new TableRow.LayoutParams(swatchSize, swatchSize);

        params.setMargins(swatchMargin, swatchMargin, swatchMargin, swatchMargin);
        view.setLayoutParams(params);
        return view;
    }

    private ColorSwatchView createSwatch(int color, int selectedColor) {
        ColorSwatchView swatch = new ColorSwatchView(this.getContext(), color, color == selectedColor, listener);
        TableRow.LayoutParams params = new TableRow.LayoutParams(swatchSize, swatchSize);

        params.setMargins(swatchMargin, swatchMargin, swatchMargin, swatchMargin);
        swatch.setLayoutParams(params);
        return swatch;
    }

    private void setSwatchDescription(int row, int index, int column, boolean selected, View swatch) {
        // Set a description to be used for accessibility.
        //
        // The first row is 1...N, left to right.
        // The second and subsequent rows alternate between right to left
        // or left to right, and are treated separately for accessibility.
        if (row % 2 != 0) {
            // On odd rows the index counts from the right, so the numbers read left to right as
            // the swatches appear. With 4 columns, column 0 of row 1 gets (1+1)*4-0 = 8 and column
            // 3 gets 5.
            index = (row + 1) * columns - column;
        }

        // The index is the format argument, and the selected format is used for the checked
        // swatch.
        swatch.setContentDescription(selected ? String.format(this.selectedDescriptionFormat, index) :
                String.format(this.descriptionFormat, index));

    }

    private void addSwatchToRow(TableRow row, View swatch, int rowNumber) {
        if (rowNumber % 2 == 0) {
            // Inserting at position 0 on odd rows reverses their order on screen, which makes the
            // colour sequence snake back and forth.
            row.addView(swatch);
        } else {
            // Add to the left for RTL
            row.addView(swatch, 0);
        }
    }

    /**
     * Create a row for a TableLayout.
     */
    private TableRow createRow() {
        TableRow row = new TableRow(this.getContext());

        row.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return row;
    }

    public void init(int size, int columns, OnColorSelectedListener listener) {
        this.columns = columns;

        Resources res = this.getResources();
        // Size 1 picks the large dimensions; any other value, including 0, picks the small ones.
        if (size == 1) {
            swatchSize = res
                    .getDimensionPixelSize(R.dimen.color_swatch_large);
            swatchMargin = res.getDimensionPixelSize(R.dimen.color_swatch_margins_large);
        } else {
            swatchSize = res.getDimensionPixelSize(R.dimen.color_swatch_small);
            swatchMargin = res.getDimensionPixelSize(R.dimen.color_swatch_margins_small);
        }

        this.listener = listener;

        this.descriptionFormat = res.getString(R.string.color_swatch_description);
        this.selectedDescriptionFormat = res.getString(R.string.color_swatch_description_selected);

    }

    public void setColors(int[] colors, int selectedColor) {
        if (colors == null) {
            return;
        }

        // Earlier rows are cleared so repeated calls replace the swatches rather than append to
        // them.
        this.removeAllViews();

        TableRow row = this.createRow();
        int rowNumber = 0;
        int column = 0;
        int index = 0;

        for (int color : colors) {
           // index is 1-based because it is incremented before use.
           index++;
           ColorSwatchView swatch = createSwatch(color, selectedColor);
           setSwatchDescription(rowNumber, index, column, color == selectedColor, swatch);
           addSwatchToRow(row, swatch, rowNumber);
           column++;

            // A full row is attached and a new one is started. For example, 10 colours in 4
            // columns give rows of 4, 4 and 2, and the last row gets 2 placeholders.
            if (column == this.columns) {
                this.addView(row);
                row = this.createRow();
                rowNumber++;
                column = 0;
            }
        }

        // Placeholders follow the same row rule, so on an odd row they go to the left.
        if (column > 0) {
            while (column != this.columns) {
                this.addSwatchToRow(row, this.createPlaceholder(), rowNumber);
                column ++;
            }
            this.addView(row);
        }

    }

}
