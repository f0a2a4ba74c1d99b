package com.quavovo.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Caches the name label and radio button of a fold row between binds.
 */
class FoldItemHolder {
	
	TextView nameView;
	RadioButton radio;
}
