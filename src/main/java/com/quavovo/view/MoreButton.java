/*
 * A compound button that inflates view_more_button into itself and lets callers set its icon and
 * caption. Both constructors call initView, so the child views are ready before either setter
 * runs.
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

public class MoreButton extends FrameLayout {
	
    private View headerView;
    private ImageView iv_icon;
    private TextView tv_title;

    public MoreButton(Context context) {
        super(context);
        
        initView();
    }
    
    public MoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initView();
    }

    protected void initEvent() {
    }

    protected void initView() {
        headerView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_more_button, this, true);

        iv_icon = (ImageView) headerView.findViewById(R.id.line_iv_icon);
        // The caption is the view with id line_tv_badge, and both setTitle overloads write to it.
        tv_title = (TextView) headerView.findViewById(R.id.line_tv_badge);
        
    }

    public void setIcon(int resId) {
        // A resource id of 0 leaves the current icon and its visibility unchanged; any other id
        // sets and shows the icon.
        if (0!=resId) {
            iv_icon.setImageResource(resId);
            iv_icon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike HeaderButton, this does not change the title's visibility, so the text shows only if
     * the layout already makes it visible.
     */
    public void setTitle(CharSequence text) {
        tv_title.setText(text);
    }
    
    public void setTitle(int resId) {
        tv_title.setText(resId);
    }
}
