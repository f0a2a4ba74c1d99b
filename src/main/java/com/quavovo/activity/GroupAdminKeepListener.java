/*
 * Dismisses the dialog held in the activity's dialog field on a click. The passed dialog and
 * button index are ignored.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class GroupAdminKeepListener implements DialogInterface.OnClickListener{
    
    final GroupAdminActivity activity;

    GroupAdminKeepListener(GroupAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
    }

}
