package com.quavovo.activity;

import android.content.DialogInterface;

import com.quavovo.navigation.TaskDispatcher;

/**
 * OnClickListener implementation for the WatchMiSelfActivity.
 * Dismisses dialog and starts the task for the shown card.
 */
class WatchMiSelfConfirmListener implements DialogInterface.OnClickListener {
    final WatchMiSelfActivity activity;

    /**
     * Listener for a WatchMiSelfActivity dialog button; it acts on the activity's own dialog
     * field, not on the dialog passed in.
     */
    WatchMiSelfConfirmListener(WatchMiSelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity's dialog field must hold the shown dialog, or this call throws.
        activity.dialog.dismiss();
        TaskDispatcher.runStringFetch(activity, activity.cardInfo.getJob());
    }
}
