package com.quavovo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached row views for CardUploadChoiceAdapter, kept in each row's tag.
 */
class ChoiceItemHolder {
	
	public TextView nameView;
	public ImageView arrowIcon;
	public ImageView deleteIcon;
}
