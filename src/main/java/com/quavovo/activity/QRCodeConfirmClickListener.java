/*
 * Click handler. For tag 310 the action depends on the activity's code: 501 sends url and param at
 * once, and 502 first shows dialog 502. Tag 513 finishes the screen.
 */
package com.quavovo.activity;

import android.view.View;

import com.quavovo.navigation.TaskDispatcher;

class QRCodeConfirmClickListener implements View.OnClickListener {
    final QRCodeConfirmActivity activity;

    QRCodeConfirmClickListener(QRCodeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = (Integer) v.getTag();
        switch(id) {
            case 310:
                // With any other code, tag 310 does nothing.
                if(activity.code == 501) {
                    TaskDispatcher.runStringStringIntNoBar(activity, activity.url, activity.param,
                            1);
                } else if(activity.code == 502) {
                    activity.showDialog(502);
                }
                break;
            case 513:
                activity.finish();
                break;
        }
    }
}
