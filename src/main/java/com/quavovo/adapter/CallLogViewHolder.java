/*
 * Caches the views of one call-log row so that ContactSelectAdapter can reuse them; owner is the
 * adapter that created it.
 */
package com.quavovo.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class CallLogViewHolder {
    ImageView stateIcon;
    TextView nameView;
    TextView contactsView;
    TextView timeView;
    CheckBox checkBox;
    final ContactSelectAdapter owner;

    CallLogViewHolder(ContactSelectAdapter adapter) {
        this.owner = adapter;
    }
}
