/*
 * Dialog button handler that only dismisses the delete dialog, leaving the approver list and the
 * database unchanged.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

class OrgSelectApproverCancelListener implements DialogInterface.OnClickListener {
    final OrgSelectApproverActivity activity;

    OrgSelectApproverCancelListener(OrgSelectApproverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteDialog.dismiss();
    }
}
