/*
 * Caches the four text views of one document row.
 */
package com.quavovo.adapter;

import android.widget.TextView;

class OrgDocViewHolder {
	TextView nameText;
	TextView statusText;
	TextView typeText;
	TextView timeText;
}
