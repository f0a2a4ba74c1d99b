/*
 * Long-press handler that stores the pressed position on the activity and shows dialog 518. The
 * delete listener later reads that stored position.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.AdapterView;

class OrgSelectApproverItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final OrgSelectApproverActivity activity;

    OrgSelectApproverItemLongClickListener(OrgSelectApproverActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // The position is stored before the dialog opens, because the dialog callback has no
        // position of its own.
        activity.position = position;
        activity.showDialog(518);
        // Returns true, so the long press is reported as consumed.
        return true;
    }
}
