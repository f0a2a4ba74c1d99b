/*
 * Frame layout holding an icon and a label inflated from a layout resource and attached to itself.
 * setIcon and the two setTitle overloads fill them in, and onLayout places every child by its own
 * current position and measured size.
 */
package com.quavovo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;

/**
 * 横向Button
 * 
 * 
 */
public class HorizontalButton extends FrameLayout {
    private View rootView;
    private ImageView iconView;
    private TextView labelView;

    public HorizontalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HorizontalButton(Context context) {
        super(context);
        initViews();
    }

    protected void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attach set, inflate returns this layout, so rootView is the button itself.
        rootView = inflater.inflate(R.layout.view_horizontal_button, this, true);
        iconView = (ImageView) rootView.findViewById(R.id.icon_iv);
        labelView = (TextView) rootView.findViewById(R.id.label_tv);
    }

    public void setIcon(int icon) {
        // Id 0 leaves the icon as it is; any other id sets it and makes it visible.
        if (icon != 0) {
            iconView.setImageResource(icon);
            iconView.setVisibility(VISIBLE);
        }
    }

    public void setTitle(CharSequence label) {
        labelView.setText(label);

    }

    public void setTitle(int lable) {
        labelView.setText(lable);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            // The passed bounds are replaced: each child keeps its left and top, and its measured
            // width and height serve as right and bottom, e.g. left 0, top 0, 120 by 40 gives
            // layout(0, 0, 120, 40).
            l = child.getLeft();
            t = child.getTop();
            b = child.getMeasuredHeight();
            r = child.getMeasuredWidth();
            child.layout(l, t, r, b);
        }
    }

}
