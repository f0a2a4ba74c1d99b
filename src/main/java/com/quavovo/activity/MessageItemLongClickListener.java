/*
 * Long-press handler that stores the pressed entry of ToMessageActivity.receivers as selectedCard,
 * for MessageDeleteListener to remove, and then shows dialog id 313.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 功能描述: 长按手机号<br>
 */
class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final ToMessageActivity activity;

    MessageItemLongClickListener(ToMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        activity.selectedCard = activity.receivers.get(position);
        activity.showDialog(313);
        // Returning true consumes the press, so no item click fires as well.
        return true;
    }
}
