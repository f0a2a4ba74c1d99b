/*
 * Caches the two text views of a card row so getView skips findViewById when a row is reused.
 */
package com.quavovo.adapter;

import android.widget.TextView;

class CardPoolCardViewHolder {
	TextView nameView, clientNameView;
}
