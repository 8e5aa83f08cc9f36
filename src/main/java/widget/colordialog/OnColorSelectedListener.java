package widget.colordialog;

/**
 * Receives the chosen color as an Android color int.
 */
public interface OnColorSelectedListener {

    /**
     * @param color
     * 颜色更改
     */
    void onColorSelected(int color);

}
