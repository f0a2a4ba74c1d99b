/*
 * Holds the views of one card row so that binding code can reach them without repeated lookups.
 * GridLongClickListener and ItemLongClickListener use contentLayout to fire the row's long click.
 */
package com.quavovo.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovo.view.attach.AttachBaseLayout;

class CardViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView timeView;
    public LinearLayout contentLayout;
    public TextView actionView;
    public ImageView avatarView;
    public AttachBaseLayout attachView;
    public LinearLayout attachLayout;
    public ImageView typeIcon;
    public FrameLayout photoFrame;
}
