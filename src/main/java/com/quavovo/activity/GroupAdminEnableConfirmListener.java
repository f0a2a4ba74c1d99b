/*
 * Confirms enabling. It dismisses the activity's dialog, sets frozenOp to 1 on the activity, and
 * dispatches a request with the group id and that value. groupInfo must already be loaded.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

import com.quavovo.navigation.TaskDispatcher;

class GroupAdminEnableConfirmListener implements DialogInterface.OnClickListener{
    
    final GroupAdminActivity activity;

    GroupAdminEnableConfirmListener(GroupAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
        
        activity.frozenOp = 1;
        TaskDispatcher.runStringIntFetch(activity, activity.groupInfo.id, activity.frozenOp);
    }

}
