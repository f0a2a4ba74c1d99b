/*
 * Follows the same flow as the grid variant: the position and long-press flag go onto the adapter
 * before contentLayout's long click is triggered, and false leaves the original event unconsumed.
 */
package com.quavovo.adapter;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {

    final ChatAdapter owner;
    private final int position;
    private final CardViewHolder holder;

    ItemLongClickListener(ChatAdapter adapter, int position, CardViewHolder holder) {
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
