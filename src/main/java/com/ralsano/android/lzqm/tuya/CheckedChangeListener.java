/*
 * Switches the activity's drawing view to eraser mode while the compound button is checked and
 * back to pen mode when it is unchecked.
 */
package com.ralsano.android.lzqm.tuya;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final TuYaActivity activity;

    CheckedChangeListener(TuYaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 设置为橡皮擦模式
            activity.drawView.setEraserMode();
        } else {
            // 设置为笔模式
            activity.drawView.setPenMode();
        }
    }

}
