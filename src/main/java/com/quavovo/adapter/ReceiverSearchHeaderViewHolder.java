/*
 * Holds a search header row's top spacer and title text, kept in its tag.
 */
package com.quavovo.adapter;

import android.view.View;
import android.widget.TextView;

class ReceiverSearchHeaderViewHolder {
	View spaceView;
	TextView contentView;
}
