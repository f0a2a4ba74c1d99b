/*
 * Holds a choice row's label text and check indicator image.
 */
package com.quavovo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TypeChoiceHolder
{
	TextView labelView;

	ImageView choiceIcon;
}
