/*
 * Admin-button callback for a group row. It reads the CardInfo at the given position and opens
 * InternalGroupAdminActivity with the company, the group id and the group type.
 */
package com.quavovo.activity;

import android.content.Intent;

import com.quavovo.adapter.AdminClickListener;
import com.quavovo.model.CardInfo;

class OrgInternalGroupItemActionListener implements AdminClickListener {
    final OrgInternalGroupListActivity activity;

    OrgInternalGroupItemActionListener(OrgInternalGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdminClick(int position) {
        CardInfo item = (CardInfo) activity.adapter.getItem(position);
        // A null item opens nothing.
        if(item != null) {
            //点击进入管理页
            Intent adminIntent = new Intent(activity.mContext, InternalGroupAdminActivity.class);
            adminIntent.putExtra("company", activity.company);
            adminIntent.putExtra("groupid", item.id);
            adminIntent.putExtra("type", item.type);
            activity.startActivity(adminIntent);
        }
    }
}
