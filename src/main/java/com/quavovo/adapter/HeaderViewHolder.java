/*
 * Caches the letter text view of a section header row for ExcardAdapter.
 */
package com.quavovo.adapter;

import android.widget.TextView;

class HeaderViewHolder {
    TextView headerLetter;    //头部字母
}
