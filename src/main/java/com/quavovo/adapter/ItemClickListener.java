/*
 * Click handler for one chat row that stores its position as the adapter's selection. When an
 * attach callback is set, it also reports the row's avatar view and position to it.
 */
package com.quavovo.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final ChatAdapter owner;
    private final int position;
    private final ChatViewHolder holder;

    ItemClickListener(ChatAdapter adapter, int position, ChatViewHolder holder) {
        this.owner = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        owner.selectedPosition = position;
        if (owner.attachCallback != null) {
            owner.attachCallback.onItemClick(holder.avatarView,
                    position);
        }
    }

}
