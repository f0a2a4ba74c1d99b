/*
 * View references for one CardDetailListAdapter row, kept in its tag.
 */
package com.quavovo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CardItemHolder{
	ImageView logoImage;
	TextView personNameView;
	TextView orgNameView;
	TextView attributeView;
}
