/*
 * Item click handler for SysMessageActivity. It records the tapped message as selectedMessage and
 * copies its company id and name into the activity's company object. It then acts on the message
 * type: a fixed group of types shows dialog 313, type 1005 shows dialog 1005, and type 1006 opens
 * GroupInvitationHandleActivity for a result.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quavovo.model.ChatSummary;

/**
 * 功能描述: 点击item，群组邀请链接处理，会话信息处理<br>
 */
class SysMessageItemClickListener implements AdapterView.OnItemClickListener {

    final SysMessageActivity activity;

    SysMessageItemClickListener(SysMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the adapter, so the position must match its rows.
        activity.selectedMessage = (ChatSummary) activity.adapter.getItem(position);
        activity.company.id = activity.selectedMessage.companyId;
        activity.company.name = activity.selectedMessage.companyName;
        switch (activity.selectedMessage.type) {
            case 11:
            case 12:
            case 13:
            case 16:
            case 1033:
            case 1035:
            case 1036:
            case 1045:
            case 1046:
            case 1047:
            case 1048:
            case 1049:
                activity.showDialog(313);
                break;
            case 1005:
                activity.showDialog(1005);
                break;
            case 1006:// 群邀请链接
                Intent intent = new Intent(activity, GroupInvitationHandleActivity.class);
                intent.putExtra("message", activity.selectedMessage);
                // The request code is the same value as the type, 1006.
                activity.startActivityForResult(intent, 1006);
                break;
            // For any other type, only selectedMessage and company are updated.
            default:
                break;
        }
    }
}
