/*
 * A clickable row that inflates a layout holding one title TextView and can show an icon to the
 * left of that title. Callers set the icon and the title by resource id after construction.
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
 * 底部点击按钮
 */
public class BottomButton extends LinearLayout {

    private TextView titleView;

    public BottomButton(Context context) {
        super(context);
        titleView = (TextView) View.inflate(context, R.layout.view_bottom_button, this).findViewById(R.id.tv_bottom_title);
        setClickable(true);
        setFocusable(true);
        setBackgroundResource(R.drawable.selector_pop_morebutton_item);
    }

    public void setIcon(int icon) {
        // An icon id of 0 leaves any icon already set in place.
        if (icon != 0) {
            int padding = DensityUtil.dpToPx(4.0F);
            Drawable drawableTemp = getResources().getDrawable(icon);
            // The left and right bounds are both shifted by the same dp-based padding, so the icon
            // moves right while keeping its minimum width and height.
            drawableTemp.setBounds(padding, 0, drawableTemp.getMinimumWidth() + padding, drawableTemp
                    .getMinimumHeight());
            titleView.setCompoundDrawables(drawableTemp, null, null, null);
        }
    }

    public void setTitle(int stringRes) {
        titleView.setText(stringRes);
    }
}
