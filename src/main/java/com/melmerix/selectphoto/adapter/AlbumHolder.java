/*
 * Caches a row's cover, name and count views so recycled album rows skip findViewById.
 */
package com.melmerix.selectphoto.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumHolder {

	ImageView cover;
	TextView name;
	TextView count;
	
}
