/*
 * Caches the views of one chat row; createMessageView fills it once, and bind methods read it back
 * from the row tag.
 */
package com.quavovo.adapter;

import android.view.View;
import android.widget.TextView;

import com.quavovo.view.LogoImageView;

class MessageViewHolder
{
    LogoImageView logo; 
    TextView nameText;
    TextView timeText;   
    TextView contentText;
    TextView badgeText;
    View divider;
}
