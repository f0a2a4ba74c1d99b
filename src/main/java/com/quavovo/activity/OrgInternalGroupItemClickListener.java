/*
 * Handles taps on the internal group list. Both branches open GroupSessionActivity with the
 * company, the group id and the group type. They differ only in the group_name extra: department
 * types send the item's own name, and every other type sends the label OrgRelation gives that
 * type.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quavovo.model.CardInfo;
import com.quavovo.model.OrgRelation;

class OrgInternalGroupItemClickListener implements AdapterView.OnItemClickListener {
    final OrgInternalGroupListActivity activity;

    OrgInternalGroupItemClickListener(OrgInternalGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Returns before getItem when there is no adapter yet or position is greater than the item
        // count.
        if(activity.adapter == null || activity.adapter.getCount() < position)
            return;
        CardInfo item = (CardInfo) activity.adapter.getItem(position);

        // A null item starts nothing.
        if(item != null) {
            if(OrgRelation.isDepartment(item.type)) {
                Intent vEmployee = new Intent(activity,
                        GroupSessionActivity.class);
                vEmployee.putExtra("groupid", item.id);
                vEmployee.putExtra("group_name", item.name);
                vEmployee.putExtra("company", activity.company);
                vEmployee.putExtra("group_type", item.type);
                activity.startActivity(vEmployee);
            } else {
                // Groups that are not departments show the label for their type rather than their
                // own name.
                String type = OrgRelation.getLabel(item.type);
                Intent vEmpData = new Intent(activity, GroupSessionActivity.class);
                vEmpData.putExtra("company", activity.company);
                vEmpData.putExtra("groupid", item.id);
                vEmpData.putExtra("group_name", type);
                vEmpData.putExtra("group_type", item.type);
                activity.startActivity(vEmpData);

            }
        }
    }
}
