/*
 * Caches the logo, title and badge views for one system-style message row.
 */
package com.quavovo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SupplyViewHolder {
	
	ImageView logo;
    TextView nameText; 
    TextView badgeText;
}
