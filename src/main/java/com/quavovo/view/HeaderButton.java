/*
 * A header button that inflates view_header_button into itself and exposes setters that fill in an
 * icon, title, label and badge. Both constructors call initView, so the child views exist before
 * any setter runs. The icon, title and label setters only ever make their views visible; only the
 * two badge methods hide a view. A caller-defined integer is kept in mTag, apart from the View
 * tag.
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

public class HeaderButton extends FrameLayout {

    /**
     * Caller-defined integer, separate from View.setTag. It stays 0 until setmTag or the
     * three-argument setIcon assigns it.
     */
    private int mTag;

    private View headerView;
    private ImageView iv_icon;
    private TextView tv_title;
    private TextView tv_label;
    private TextView tv_badge;
    /**
     * Badge state used only by toggleBadge. setBadge changes the badge's visibility without
     * updating this flag.
     */
    private boolean isShow = false;

    public HeaderButton(Context context) {
        super(context);

        initView();
    }

    public HeaderButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    protected void initEvent() {
    }

    protected void initView() {
        // Inflating with attachToRoot true adds the layout as children of this view, so the
        // findViewById lookups below search those children.
        headerView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_header_button, this, true);

        iv_icon = (ImageView) headerView.findViewById(R.id.header_iv_icon);
        tv_title = (TextView) headerView.findViewById(R.id.header_tv_title);
        tv_label = (TextView) headerView.findViewById(R.id.header_tv_label);
        tv_badge = (TextView) headerView.findViewById(R.id.header_tv_badge);

        // Gives this view wrap-content width and match-parent height as its own layout params.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(lp);

    }

    public void setIcon(int resId) {
        // A resource id of 0 means no icon: the image and its visibility are left unchanged.
        if (0!=resId) {
            iv_icon.setImageResource(resId);
            iv_icon.setVisibility(View.VISIBLE);
        }
    }
    public void setIcon(int resId,OnClickListener onClickListener) {
        if (0!=resId) {
            iv_icon.setImageResource(resId);
            iv_icon.setVisibility(View.VISIBLE);
        }
    }
    public void setIcon(int resId,OnClickListener onClickListener,int tag) {
        if (0!=resId) {
            iv_icon.setImageResource(resId);
            iv_icon.setVisibility(View.VISIBLE);
            // Only positive tags are stored, so 0 or a negative value keeps the previous mTag. The
            // tag is also skipped entirely when resId is 0.
            if (0<tag) {
            	mTag=tag;
            }
        }
    }

    public void setTitle(int resId) {
        tv_title.setText(resId);
        tv_title.setVisibility(View.VISIBLE);
    }

    public void setTitle(CharSequence text) {
        tv_title.setText(text);
        tv_title.setVisibility(View.VISIBLE);
    }
    
    public void setLabel(int resId) {
        tv_label.setText(resId);
        tv_label.setVisibility(View.VISIBLE);
    }

    public void setLabel(CharSequence text) {
        tv_label.setText(text);
        tv_label.setVisibility(View.VISIBLE);
    }

    public void toggleBadge() {
        // Each call flips the stored state. The first call after construction shows the badge,
        // because isShow starts false.
        isShow = !isShow;

        if (isShow) {
            tv_badge.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space in the layout, unlike the GONE used by setBadge.
            tv_badge.setVisibility(View.INVISIBLE);
        }
    }
    
    public void setBadge(int count){
    	// Only the sign of count matters, and the number is not written to the badge. For example,
    	// 3 shows it, while 0 or -1 hides it and frees its space.
    	if(count>0){
    		tv_badge.setVisibility(View.VISIBLE);
    	}else{
    		tv_badge.setVisibility(View.GONE);
    	}
    }

	public int getmTag() {
		return mTag;
	}

	public void setmTag(int mTag) {
		this.mTag = mTag;
	}
	
	/**
	 * Disables both the icon child and this container, so the icon's drawable state and the
	 * container's clickability change together.
	 */
	public void setIconEnabled(boolean enabled){
		iv_icon.setEnabled(enabled);
		this.setEnabled(enabled);
	}
}
