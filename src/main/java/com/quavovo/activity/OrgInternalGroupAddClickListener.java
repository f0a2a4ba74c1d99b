/*
 * Click handler whose action comes from the view tag. Tag 336 opens GroupNameActivity with
 * group_type 100 and the current company, and other tags do nothing.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

class OrgInternalGroupAddClickListener implements View.OnClickListener {
    final OrgInternalGroupListActivity activity;

    OrgInternalGroupAddClickListener(OrgInternalGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The tag must be an Integer; a missing tag makes this unboxing throw.
        int id = (Integer) v.getTag();
        switch(id) {
            case 336: {
                Intent vEmpData = new Intent(activity, GroupNameActivity.class);
                vEmpData.putExtra("group_type", 100);
                vEmpData.putExtra("company", activity.company);
                activity.startActivity(vEmpData);
                break;
            }
            default:
                break;
        }

    }
}
