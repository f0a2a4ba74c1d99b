package com.quavovo.adapter;

import android.widget.TextView;

/**
 * Caches a document type row's text view.
 */
class ActivityTypeHolder {
	TextView typeText;
}
