/*
 * Caches the letter header text view of a contact section row.
 */
package com.quavovo.adapter;

import android.widget.TextView;

class ContactHeaderHolder {
	TextView headerView;
}
