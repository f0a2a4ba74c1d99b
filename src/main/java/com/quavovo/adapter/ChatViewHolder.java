/*
 * Holds the views of one chat row for reuse. ItemClickListener passes avatarView to the attach
 * callback, and deleteIcon is the field that CardViewHolder lacks.
 */
package com.quavovo.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovo.view.attach.AttachBaseLayout;

class ChatViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout contentLayout;
    public TextView actionView;
    public ImageView avatarView;
    public AttachBaseLayout attachView;
    public TextView timeView;
    public LinearLayout attachLayout;
    public ImageView typeIcon;
    public ImageView deleteIcon;
    public FrameLayout photoFrame;
}
