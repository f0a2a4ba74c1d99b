package com.quavovo.adapter;

import android.widget.ImageView;

/**
 * Holds a logo image view together with the EmoticonAdapter that owns it.
 */
class LogoHolder {
	
	public ImageView logoView;
	
	final EmoticonAdapter owner;

	LogoHolder(EmoticonAdapter owner) {
		
		super();
		this.owner = owner;
	}
}
