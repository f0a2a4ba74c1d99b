/*
 * Handles a tap on an approver row. It toggles that row, returns the adapter's selected approver
 * under the data extra with RESULT_OK and finishes, so one tap both picks and closes.
 */
package com.quavovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OrgSelectApproverItemClickListener implements AdapterView.OnItemClickListener {
    final OrgSelectApproverActivity activity;

    OrgSelectApproverItemClickListener(OrgSelectApproverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.adapter.toggleSelection(position);
        Intent data = new Intent();
        data.putExtra("data", activity.adapter.getSelectedApprover());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
