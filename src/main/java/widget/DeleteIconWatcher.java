/*
 * A TextWatcher that asks its EditTextWithDelete to refresh the delete icon after each edit. Only
 * afterTextChanged does any work.
 */
package widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows or hides the editor's delete icon on every change of its text.
 */
class DeleteIconWatcher implements TextWatcher {

    final EditTextWithDelete editor;

    DeleteIconWatcher(EditTextWithDelete editor) {
        this.editor = editor;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // afterTextChanged also fires for setText, so the icon follows both typing and changes
        // made in code, such as clearing the field.
        editor.updateDeleteIcon();
    }
}
