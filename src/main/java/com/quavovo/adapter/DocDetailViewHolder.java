/*
 * Caches the title and content views of one form-field row.
 */
package com.quavovo.adapter;

import android.widget.TextView;

import com.quavovo.view.ItemTextView;

class DocDetailViewHolder
{
    TextView titleText;
    ItemTextView contentText;
}
