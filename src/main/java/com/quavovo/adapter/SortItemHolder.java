/*
 * Caches the label and radio button of a sort option row between binds.
 */
package com.quavovo.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

class SortItemHolder {
	
	TextView nameView;
	RadioButton radio;
}
