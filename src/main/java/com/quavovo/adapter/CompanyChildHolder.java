/*
 * Holds a company child row's logo, name and divider views for reuse.
 */
package com.quavovo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CompanyChildHolder
{
	ImageView logoView;

	TextView nameView;

	View dividerView;
}
