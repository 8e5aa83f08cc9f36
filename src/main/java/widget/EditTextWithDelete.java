/*
 * Single-line text field that shows a clear icon at its right end while it holds text. Releasing a
 * touch over that icon empties the field. Each constructor loads the icon and attaches a
 * DeleteIconWatcher for this field. updateDeleteIcon shows the icon only when the length is at
 * least one.
 */
package widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ralsano.android.lzqm.R;

public class EditTextWithDelete extends EditText {

    private Context context;

    private Drawable deleteIcon;

    public EditTextWithDelete(Context context) {
        super(context);
        this.context = context;
        this.init();
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init();
    }

    public EditTextWithDelete(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.init();
    }

    private void init() {
        this.deleteIcon = this.context.getResources().getDrawable(R.drawable.icon_close);
        this.setSingleLine();

        this.addTextChangedListener(new DeleteIconWatcher(this));
    }

    /**
     * setCompoundDrawablesWithIntrinsicBounds replaces all four drawables, so any left, top or
     * bottom drawables are cleared as well.
     */
    final void updateDeleteIcon() {
        if(this.length() < 1) {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, this.deleteIcon, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(this.deleteIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
            int eventX = (int) event.getRawX();
            int eventY = (int) event.getRawY();
            Log.e("EditTextWithDelete", "eventX = " + eventX + "; eventY = " + eventY);

            Rect rect = new Rect();
            this.getGlobalVisibleRect(rect);

            // The hit area runs back from the visible right edge by the icon width plus twice the
            // right padding, e.g. right 1000, icon 48 and padding 10 give left 932. It is compared
            // with the raw event coordinates.
            rect.left = rect.right - this.deleteIcon.getIntrinsicWidth() - (this.getPaddingRight() * 2);

            if (rect.contains(eventX, eventY)) {
                this.setText("");
            }


        }

        // The event still reaches EditText afterwards, so normal focus and cursor handling runs
        // even after the text is cleared.
        return super.onTouchEvent(event);
    }

}
