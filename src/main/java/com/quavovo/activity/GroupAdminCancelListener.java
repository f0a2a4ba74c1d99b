/*
 * Dismisses the dialog held in the activity's dialog field on a button click. The dialog and which
 * arguments are not used.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class GroupAdminCancelListener implements DialogInterface.OnClickListener {
    
    final GroupAdminActivity activity;

    GroupAdminCancelListener(GroupAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
    }

}
