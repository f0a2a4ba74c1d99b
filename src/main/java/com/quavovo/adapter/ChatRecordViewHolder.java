/*
 * Caches the name, time and content views of one chat history row.
 */
package com.quavovo.adapter;

import android.widget.TextView;

class ChatRecordViewHolder {
    TextView nameView;
    TextView timeView;
    TextView contentView;
}
