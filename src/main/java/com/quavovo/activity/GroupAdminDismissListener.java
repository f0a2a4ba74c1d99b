/*
 * Dismisses the dialog held in the activity's dialog field when the button is clicked, and ignores
 * both arguments.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class GroupAdminDismissListener implements DialogInterface.OnClickListener {
    
    final GroupAdminActivity activity;

    GroupAdminDismissListener(GroupAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
    }

}
