/*
 * Runnable that asks QuavovoApplication to adjust the window offset for the activity's window and
 * card view.
 */
package com.quavovo.activity;

import com.quavovo.app.QuavovoApplication;

class PreviewLoadRunnable implements Runnable {
    final PreviewActivity activity;

    PreviewLoadRunnable(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        QuavovoApplication.adjustWindowOffset(activity.window, activity.cardView);
    }
}
