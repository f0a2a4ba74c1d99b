/*
 * Closes whichever dialog the activity holds in its dialog field. The clicked dialog argument is
 * ignored.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class GroupAdminCloseListener implements DialogInterface.OnClickListener{
    final GroupAdminActivity activity;

    GroupAdminCloseListener(GroupAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
    }

}
