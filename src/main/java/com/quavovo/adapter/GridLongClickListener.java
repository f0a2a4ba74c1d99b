/*
 * Long-press handler for one grid card. It records the position and the long-press flag on the
 * adapter and then fires the row's contentLayout long click; returning false leaves the event
 * unconsumed.
 */
package com.quavovo.adapter;

import android.view.View;

class GridLongClickListener implements View.OnLongClickListener {
    final ChatAdapter owner;
    private final int position;
    private final CardViewHolder holder;

    GridLongClickListener(ChatAdapter adapter, int position, CardViewHolder holder) {
        this.owner = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.selectedPosition = position;
        owner.longPressed = true;
        holder.contentLayout.performLongClick();
        return false;
    }

}
