/*
 * Holds a header row's title text and its top spacer.
 */
package com.quavovo.adapter;

import android.view.View;
import android.widget.TextView;

class SearchResultHeaderViewHolder {
	View spaceTop;
	TextView contentView;
}
