/*
 * Receives the com.quavovo.enumgroup broadcast and restarts the group list's paging from page 0,
 * then loads that first page again.
 */
package com.quavovo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收企业部门刷新广播
 */
public class GroupListRefreshReceiver extends BroadcastReceiver {
    final OrgInternalGroupListActivity activity;

    public GroupListRefreshReceiver(OrgInternalGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions are ignored. hasMore is set back to true so that paging can go on past an
        // end it reached before.
        if("com.quavovo.enumgroup".equals(action)) {
            activity.page = 0;
            activity.hasMore = true;
            activity.loadNextPage();
        }
    }

}
