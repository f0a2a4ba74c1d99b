/*
 * Holds the name view of one company group header row.
 */
package com.quavovo.adapter;

import android.widget.TextView;

class CompanyGroupHolder
{
	TextView nameView;
}
