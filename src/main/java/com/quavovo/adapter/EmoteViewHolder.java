/*
 * Caches an attach-menu row's icon and label views.
 */
package com.quavovo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class EmoteViewHolder {
	ImageView icon;
	TextView label;
}
