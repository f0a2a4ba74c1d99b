/*
 * Check box listener bound to one row position. It records the new state in the adapter and then
 * tells the adapter's listener, even when setItemChecked found the state already unchanged.
 */
package com.quavovo.adapter;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ContactSelectAdapter owner;
    private final int position;

    CheckChangeListener(ContactSelectAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.setItemChecked(position, isChecked);
        if (owner.listener != null) {
            owner.listener.onStateChanged(isChecked);
        }
    }

}
