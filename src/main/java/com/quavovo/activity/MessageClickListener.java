/*
 * Button handler for ToMessageActivity that branches on the view's Integer tag. Tag 311 opens
 * SendMessageActivity with the receivers list, and tag 312 opens UnableActivity with a tip string
 * and unableList.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

/**
 * 功能描述: 发短信<br>
 */
class MessageClickListener implements View.OnClickListener {

    final ToMessageActivity activity;

    MessageClickListener(ToMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A view without an Integer tag makes this unboxing throw.
        int tag = (Integer) v.getTag();
        switch (tag) {
            case 311:
                // 发送短信
                Intent intent = new Intent(activity, SendMessageActivity.class);
                // The list travels as a Serializable extra, so its concrete type has to be
                // serializable.
                intent.putExtra("list", (Serializable) activity.receivers);
                activity.startActivity(intent);
                break;
            case 312:// 不可发送的短信的处理
                Intent unableIntent = new Intent(activity, UnableActivity.class);
                unableIntent.putExtra("tip", activity.getString(R.string.send_unable));
                unableIntent.putExtra("list", (Serializable) activity.unableList);
                activity.startActivity(unableIntent);
                break;

            default:
                break;
        }
    }
}
