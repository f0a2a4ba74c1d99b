/*
 * Holds a contact row's logo, name and phone views for reuse.
 */
package com.quavovo.adapter;

import android.widget.TextView;

import com.quavovo.view.LogoImageView;

class ContactHolder
{
	LogoImageView logoView;

	TextView nameView;

	TextView phoneView;
}
