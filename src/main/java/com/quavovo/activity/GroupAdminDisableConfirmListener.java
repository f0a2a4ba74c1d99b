/*
 * Confirms disabling. It dismisses the activity's dialog, sets frozenOp to 0, and dispatches a
 * request with the group id and that value. groupInfo must already be loaded.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

import com.quavovo.navigation.TaskDispatcher;

class GroupAdminDisableConfirmListener implements DialogInterface.OnClickListener {
    
    final GroupAdminActivity activity;

    GroupAdminDisableConfirmListener(GroupAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
        
        // frozenOp is stored on the activity before dispatch, so it still holds 0 after the call.
        activity.frozenOp = 0;
        TaskDispatcher.runStringIntFetch(activity, activity.groupInfo.id, activity.frozenOp);
        
    }

}
