/*
 * Caches the name, time and result labels of a sign row between binds.
 */
package com.quavovo.adapter;

import android.widget.TextView;

class SignItemHolder {

	public TextView nameView;
	public TextView timeView;
	public TextView resultView;
}
