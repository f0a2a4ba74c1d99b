/*
 * Caches a temp-info row's name text and delete icon.
 */
package com.quavovo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TempInfoHolder {
    TextView nameView;
    ImageView deleteView;
}
