/*
 * Caches one row's views for CardAddAdapter and is stored as the row's tag.
 */
package com.quavovo.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class CardAddViewHolder {
    ImageView icon;
    TextView nameView;
    CheckBox checkBox;
}
