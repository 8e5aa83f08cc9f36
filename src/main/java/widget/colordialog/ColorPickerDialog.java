/*
 * Dialog fragment that shows a palette of colour swatches and reports the one tapped. The title,
 * column count and size are stored as fragment arguments, while the colours are set directly;
 * configure does both. onCreate reads the arguments and restores colours from saved state.
 * onCreateDialog inflates the layout, initialises the palette with this dialog as its listener and
 * shows the palette once colours exist. A selection goes to the registered listener and to the
 * host activity if it implements the interface, and then the dialog closes.
 */
package widget.colordialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.ralsano.android.lzqm.R;

public class ColorPickerDialog extends DialogFragment implements
        OnColorSelectedListener {

    protected AlertDialog alertDialog;

    /**
     * Default title resource, overwritten by the title_id argument in onCreate.
     */
    protected int titleId = R.string.color_picker_default_title;

    protected int[] colors = null;

    protected int selectedColor;

    protected int columns;

    /**
     * Passed to the palette's init, where 1 selects large swatches and any other value selects
     * small ones.
     */
    protected int swatchSize;

    /**
     * Both views exist only after onCreateDialog; until then updatePalette and showPalette return
     * without doing anything.
     */
    private ProgressBar progressBar;
    private ColorPickerPalette palette;

    protected OnColorSelectedListener listener;

    private void updatePalette() {
        if (palette == null || colors == null) {
            return;
        }

        palette.setColors(colors, selectedColor);
    }

    /**
     * Toggle between the progress bar and color palette views
     */
    public void showPalette() {
        if (progressBar == null || palette == null) {
            return;
        }

        progressBar.setVisibility(View.GONE);
        updatePalette();
        palette.setVisibility(View.VISIBLE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onColorSelected(int color) {
        if (listener != null) {
            listener.onColorSelected(color);
        }

        // The activity is notified in addition to listener, so if both are the same object it
        // receives the colour twice.
        if (getActivity() instanceof OnColorSelectedListener) {
            OnColorSelectedListener listener = (OnColorSelectedListener) getActivity();
            listener.onColorSelected(color);
        }

        if (color != selectedColor) {
            selectedColor = color;

            // Redraw palette to show checkmark on newly selected color before
            // dismissing.
            palette.setColors(colors, selectedColor);
        }
        dismiss();
    }

    /**
     * Replaces the fragment's arguments. They are read back only in onCreate, so values set after
     * onCreate do not reach the palette.
     */
    public void setupArgs(int titleId, int columns, int size) {
        Bundle bundle = new Bundle();
        bundle.putInt("title_id", titleId);
        bundle.putInt("columns", columns);
        bundle.putInt("size", size);

        this.setArguments(bundle);
    }

    public void configure(int titleId, int[] colors, int selectedColor,
                          int columns, int size) {
        this.setupArgs(titleId, columns, size);
        this.setColors(colors, selectedColor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep their defaults: the default title, zero columns and
        // size zero, which gives small swatches.
        if (this.getArguments() != null) {
            titleId = this.getArguments().getInt("title_id");
            columns = this.getArguments().getInt("columns");
            swatchSize = this.getArguments().getInt("size");
        }

        // Saved state overrides colours set through setColors, so a recreated dialog keeps the
        // colours and selection it was showing.
        if (savedInstanceState != null) {
            colors = savedInstanceState.getIntArray("colors");
            // The selection is saved with putSerializable as a boxed Integer, so it is read back
            // with a cast.
            selectedColor = (Integer) savedInstanceState
                    .getSerializable("selected_color");
        }
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Set the colors that should be displayed in the palette.
     */
    public void setColors(int[] colors, int selectedColor) {
        // The array is compared by reference, so passing the same array with changed contents and
        // the same selection does not refresh the palette.
        if (this.colors != colors || this.selectedColor != selectedColor) {
            this.colors = colors;
            this.selectedColor = selectedColor;
            updatePalette();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(this.getActivity()).inflate(
                R.layout.color_picker_dialog, null);
        progressBar = (ProgressBar) view.findViewById(android.R.id.progress);
        palette = (ColorPickerPalette) view.findViewById(R.id.color_picker);
        // init must run before any setColors on the palette, because the swatches are built with
        // the size, margins and listener that init sets.
        palette.init(swatchSize, columns, this);

        // Without colours the progress bar stays visible; a later setColors fills the palette but
        // only showPalette hides the bar.
        if (colors != null) {
            showPalette();
        }

        alertDialog = new AlertDialog.Builder(this.getActivity()).setView(view)
                .create();
        return alertDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntArray("colors", colors);
        outState.putSerializable("selected_color", selectedColor);
    }

}
