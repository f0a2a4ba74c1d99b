/*
 * Click handler for tag 336. It opens the department chooser in from mode 1 for the current
 * company and waits for its result under request code 1001. Other tags are ignored.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

class OrgSelectApproverAddClickListener implements View.OnClickListener {
    final OrgSelectApproverActivity activity;

    OrgSelectApproverAddClickListener(OrgSelectApproverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = (Integer) v.getTag();
        switch(id) {
            case 336: {// 添加
                Intent intent = new Intent(activity, OrgHierarchyChoiceAcitvity.class);
                intent.putExtra("company", activity.company);
                // From 1 makes the chooser save the picked department as an approver and return
                // it, instead of creating a relation.
                intent.putExtra("from", 1);
                activity.startActivityForResult(intent, 1001);
                break;
            }
            default:
                break;
        }
    }
}
