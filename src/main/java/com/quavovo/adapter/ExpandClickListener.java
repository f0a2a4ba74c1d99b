/*
 * Opens or closes a row's action bar when its expand icon is tapped, using the position and holder
 * captured at bind time.
 */
package com.quavovo.adapter;

import android.view.View;

import de.greenrobot.event.EventBus;
import com.quavovo.event.payload.BoolEvent;

/**名片夹部分按键监听*/
//展开收缩
class ExpandClickListener implements View.OnClickListener {
    final ExcardAdapter adapter;
    private final int position;
    private final ExcardViewHolder holder;

    ExpandClickListener(ExcardAdapter adapter, int position, ExcardViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleExpand(position, holder);
        // BoolEvent(true) is posted only when the tapped row is the last row and its bar is
        // visible after the toggle.
        if (adapter.getCount() - 1 == position && holder.expandLayout.getVisibility() == View.VISIBLE) {
            //末尾item已展开
            EventBus.getDefault().post(new BoolEvent(true));
        }
    }
}
