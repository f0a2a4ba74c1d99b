/*
 * Caches the single name view of a row for reuse between binds.
 */
package com.quavovo.adapter;

import android.widget.TextView;

class NameViewHolder {
    TextView nameView;
}
