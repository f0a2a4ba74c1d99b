/*
 * Caches the name text view of a child row in the group member list.
 */
package com.quavovo.adapter;

import android.widget.TextView;

class ChildViewHolder{
	TextView nameView;
}
