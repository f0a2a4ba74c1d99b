/*
 * Button handler for ToForwardActivity that routes on the view's Integer tag. Tag 506 opens
 * AddReceiversActivity with the current receivers, and tag 312 opens UnableActivity with a tip
 * string and activity.unableList.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

/**
 * 功能描述: ToForwardActivity 转发<br>
 */
class ForwardClickListener implements View.OnClickListener {

    final ToForwardActivity activity;

    ForwardClickListener(ToForwardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every view wired to this handler must carry an Integer tag; a missing tag throws on
        // unboxing, and a tag of another type throws a cast error.
        int tag = (Integer) v.getTag();
        switch (tag) {
            case 506:
                // 转发页
                Intent intent = new Intent(activity, AddReceiversActivity.class);
                // The list is sent as a Serializable extra, so its runtime type must be
                // serializable.
                intent.putExtra("list", (Serializable) activity.receivers);
                activity.startActivity(intent);
                break;
            case 312:
                // 不可转发页面
                Intent unableIntent = new Intent(activity, UnableActivity.class);
                unableIntent.putExtra("tip", activity.getString(R.string.forward_mipian_unable));
                unableIntent.putExtra("list", (Serializable) activity.unableList);
                activity.startActivity(unableIntent);
                break;

            // Unknown tags are ignored.
            default:
                break;
        }
    }
}
