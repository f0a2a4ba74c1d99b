/*
 * Confirm handler for folder deletion. It dismisses the activity's dialog, then dispatches a
 * request with the name of the folder in selectedFolder, which must be set before this runs.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

import com.quavovo.navigation.TaskDispatcher;

class FoldersEditDeleteListener implements DialogInterface.OnClickListener {
    
    final FoldersEditActivity activity;

    FoldersEditDeleteListener(FoldersEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
        
        TaskDispatcher.runOtherStringRequest(activity,activity.selectedFolder.getName());
    }
}
