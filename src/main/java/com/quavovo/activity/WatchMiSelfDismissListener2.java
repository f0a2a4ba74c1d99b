package com.quavovo.activity;

import android.content.DialogInterface;

/**
 * OnClickListener implementation for the WatchMiSelfActivity.
 * Dismisses dialog.
 */
class WatchMiSelfDismissListener2 implements DialogInterface.OnClickListener {
    final WatchMiSelfActivity activity;

    WatchMiSelfDismissListener2(WatchMiSelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both the passed DialogInterface and the button index are ignored; the dialog held by the
        // activity is closed.
        activity.dialog.dismiss();
    }
}
