/*
 * Clears the activity's dirty flag on every message this handler receives, using the looper of the
 * thread that created the handler.
 */
package com.ralsano.android.lzqm.tuya;

import android.os.Handler;
import android.os.Message;

class ResetHandler extends Handler {

    final TuYaActivity activity;

    ResetHandler(TuYaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        activity.dirty = false;
    }

}
