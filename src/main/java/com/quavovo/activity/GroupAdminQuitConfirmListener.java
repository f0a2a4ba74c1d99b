/*
 * Confirms quitting the group. It dismisses the activity's dialog, then dispatches a request with
 * the group's card id. If groupInfo has not loaded, only the dismissal happens.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

import com.quavovo.navigation.TaskDispatcher;

class GroupAdminQuitConfirmListener implements DialogInterface.OnClickListener{
    final GroupAdminActivity activity;

    GroupAdminQuitConfirmListener(GroupAdminActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
        if(activity.groupInfo != null)
            TaskDispatcher.runMessageStringRequest(activity, activity.groupInfo.cardId);
    }

}
