/*
 * Holds the group header name view that getGroupView reuses per row.
 */
package com.quavovo.adapter;

import android.widget.TextView;

class CompanyGroupViewHolder
{
	TextView nameView;
}
