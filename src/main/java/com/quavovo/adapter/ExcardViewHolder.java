/*
 * Holds the sub-views of one card row, looked up once in ExcardAdapter.createNormalView and read
 * back from the view tag on each bind.
 */
package com.quavovo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExcardViewHolder {
    LinearLayout expandLayout;
    LinearLayout logoLayout;
    ImageView logoView;
    ImageView expandIcon;
    LinearLayout contentLayout;
    TextView personNameView;
    TextView timeView;
    TextView orgNameView;
    ImageView msgButton;
    ImageView smsButton;
    ImageView mobileButton;
}
