/*
 * Button handler for ToEmailActivity that branches on the view's Integer tag. Tag 311 sends mail
 * only when at least one receiver exists and otherwise shows a custom toast. Tag 312 opens
 * UnableActivity with a tip and unableList, and other tags are ignored.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quavovo.view.CustomToast;

import java.io.Serializable;

/**
 * 功能描述: ToEmailActivity 按钮点击监听<br>
 */
class ToEmailClickListener implements View.OnClickListener {

    final ToEmailActivity activity;

    ToEmailClickListener(ToEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A view without an Integer tag makes this unboxing throw.
        int tag = (Integer) v.getTag();
        switch (tag) {
            case 311:
                // 有收件人则发送，否则提示
                if (activity.receivers != null && activity.receivers.size() > 0) {
                    activity.sendMail();
                } else {
                    CustomToast.makeCustomTextResource(activity.getApplicationContext(), R.string.mail_send_err,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 312:
                Intent unableIntent = new Intent(activity, UnableActivity.class);
                unableIntent.putExtra("tip", activity.getString(R.string.send_unable));
                // unableList is sent as a Serializable extra, so its runtime type must be
                // serializable.
                unableIntent.putExtra("list", (Serializable) activity.unableList);
                activity.startActivity(unableIntent);
                break;

            default:
                break;
        }

    }
}
