/*
 * Holds the two card images and two radio buttons of one RepeatCardAdapter card row, kept in the
 * row's tag for reuse.
 */
package com.quavovo.adapter;

import android.widget.ImageView;
import android.widget.RadioButton;

class CardHolder {
	
	ImageView existImage;
	ImageView uploadImage;
	RadioButton existRadio;
	RadioButton uploadRadio;
	final RepeatCardAdapter adapter;
	CardHolder(RepeatCardAdapter adapter){
		this.adapter = adapter;
	}
}
