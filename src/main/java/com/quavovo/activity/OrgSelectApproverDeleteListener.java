/*
 * Confirms deletion of the approver at the long-pressed position. It deletes the approver from the
 * database by its value, drops it from the activity's list, shows a toast with the outcome and
 * rebinds the adapter.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.Attribute;

class OrgSelectApproverDeleteListener implements DialogInterface.OnClickListener {
    final OrgSelectApproverActivity activity;

    OrgSelectApproverDeleteListener(OrgSelectApproverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteDialog.dismiss();
        Attribute approver = activity.adapter.getApprovers().get(activity.position);
        boolean ret = QuavovoApplication.getDatabase().deleteApprover(approver.value);
        // The row leaves the list whether or not the database delete succeeded; only the toast
        // differs.
        activity.approvers.remove(activity.position);
        if(ret) {
            activity.toast(R.string.delete_succ);
        } else {
            activity.toast(R.string.message_state_failure);
        }
        activity.adapter.setApprovers(activity.approvers);
    }
}
