/*
 * Opens the photo picker dialog with code 3004 once group info is loaded, storing it in the
 * activity's dataHandler. Before then it shows the group-info-loading toast instead. The action
 * listener's tag 3004 opens the picker the same way.
 */
package com.quavovo.activity;

import android.view.View;

import com.quavovo.dialog.PhotoPickerDialog;

class GroupAdminShowFragmentListener implements View.OnClickListener {
    final GroupAdminActivity activity;

    GroupAdminShowFragmentListener(GroupAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.groupInfo == null) {
            activity.toast(R.string.group_info_getting);
        } else {
            activity.dataHandler = PhotoPickerDialog
                    .newInstance(3004);
            activity.dataHandler.show(activity.getSupportFragmentManager(), null);
        }
    }

}
