/*
 * Caches the sub-views of one file row for FileChooseAdapter.getView.
 */
package com.quavovo.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FileViewHolder {
    CheckBox checkBox;
    ImageView icon;
    TextView nameView;
    TextView sizeView;
    ImageView arrowView;
}
