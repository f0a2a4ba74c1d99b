/*
 * Caches the four text views of a system message row.
 */
package com.quavovo.adapter;

import android.widget.TextView;

class SystemMsgHolder {
	
	TextView titleView;
	
	TextView timeView;
	
	TextView contentView;
	
	TextView statusView;
}
