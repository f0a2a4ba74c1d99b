/*
 * Caches the name label and delete icon of a grid cell for reuse.
 */
package com.quavovo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChoiceGridHolder {
	TextView nameView;
	ImageView deleteView;
}
