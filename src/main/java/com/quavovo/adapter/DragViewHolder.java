/*
 * Caches a grid tile's child views for reuse in recycled rows.
 */
package com.quavovo.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class DragViewHolder {
	ViewGroup itemLayout;
	ImageView deleteIcon;
	ImageView icon;
	TextView label;
}
