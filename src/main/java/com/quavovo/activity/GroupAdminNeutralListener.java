/*
 * Neutral-button handler that dismisses the dialog held in the activity's dialog field, ignoring
 * both arguments.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class GroupAdminNeutralListener implements DialogInterface.OnClickListener{
    
    final GroupAdminActivity activity;

    GroupAdminNeutralListener(GroupAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
    }

}
