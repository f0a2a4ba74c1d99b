/*
 * Clickable, focusable row view inflated from view_more_button. Its single TextView holds a title
 * and an optional icon on the left.
 */
package com.quavovo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.util.DensityUtil;

/**
 * 通用按钮
 * 
 */
public class MoreButtonView extends LinearLayout {
    
    private TextView badgeText;
    
    public MoreButtonView(Context context) {
        super(context);
        
        View v = inflate(context, R.layout.view_more_button, this);
        
        badgeText = (TextView) v.findViewById(R.id.line_tv_badge);
        
        this.setClickable(true);
        this.setFocusable(true);
        
        this.setBackgroundResource(R.drawable.selector_pop_morebutton_item);
    }
    
    public void setIcon(int resId) {
        // A resId of 0 is ignored and leaves any earlier icon in place.
        if (resId != 0) {
            int padding = DensityUtil.dpToPx(4.0F);
            Drawable d = getResources().getDrawable(resId);
            // These bounds shift the icon 4 dp to the right without changing its width: left is
            // the padding, and right is the minimum width plus the padding.
            d.setBounds(padding, 0, d.getMinimumWidth() + padding,
                    d.getMinimumHeight());
            badgeText.setCompoundDrawables(d, null, null, null);
        }
    }
    
    public void setTitle(int resId) {
        badgeText.setText(resId);
    }
}
