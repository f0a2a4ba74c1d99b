/*
 * Caches the name and code text views of a country-code row.
 */
package com.quavovo.adapter;

import android.widget.TextView;

class ExcardItemHolder {
	TextView nameView, codeView;
}
