/*
 * Button handler that only dismisses the dialog in the activity's dialog field. It ignores the
 * dialog and which arguments.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class FoldersEditDismissListener implements DialogInterface.OnClickListener{

    final FoldersEditActivity activity;

    FoldersEditDismissListener(FoldersEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
    }
    
}
