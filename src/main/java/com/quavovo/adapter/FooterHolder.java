/*
 * Holds the text view of a search footer row, kept in its tag.
 */
package com.quavovo.adapter;

import android.widget.TextView;

class FooterHolder {
	TextView textView;
}
