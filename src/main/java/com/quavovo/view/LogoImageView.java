/*
 * Compound tile that inflates a layout holding a logo image, a title and a numeric badge into this
 * frame and offers setters for each part. Setters make their part visible when given content; the
 * tag integer is only stored for callers.
 */
package com.quavovo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;

public class LogoImageView extends FrameLayout {

	private View contentView;
	
	private ImageView logoView;
	private TextView titleView;
	private TextView badgeView;
	private int tagId;
	private boolean loaded = false;
	
	public LogoImageView(Context context) {
		super(context);
		
		initView();
	}

	public LogoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView();
	}
	
	/**
	 * Each child keeps its current left and top, while its right and bottom edges are set to its
	 * measured width and height.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		
		for (int i = 0; i < getChildCount(); ++i) {
            View v = getChildAt(i);
            //左上右下
            v.layout(v.getLeft(), v.getTop(), v.getMeasuredWidth(), v.getMeasuredHeight());
        } 
	}

	protected void initView(){
		LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the inflater returns this frame, so the lookups below search the
        // inflated children.
        contentView = inflater.inflate(R.layout.view_logo, this, true);
		
        logoView = (ImageView) contentView.findViewById(R.id.logo_iv);
        titleView = (TextView) contentView.findViewById(R.id.title_tv);
        badgeView = (TextView) contentView.findViewById(R.id.badge_tv);
        
        LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.FILL_PARENT);
    	setLayoutParams(params);
	}
	
	/**
	 * A null bitmap, or a resource id of 0 in the overload below, leaves the current image and its
	 * visibility unchanged.
	 */
	public void setLogo(Bitmap bitmap){
		if(bitmap != null){
			logoView.setImageBitmap(bitmap);
    		logoView.setVisibility(View.VISIBLE);
    	}
	}
	
	public void setLogo(int resId){
		
		if(resId != 0){
			logoView.setImageResource(resId);
    		logoView.setVisibility(View.VISIBLE);
    	}
	}
	
	public void setTitle(int resId){
		titleView.setText(resId);
		titleView.setVisibility(View.VISIBLE);
	}
	
	public void setTitle(CharSequence title){
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Counts above 0 are shown as text; 0 or less removes the badge from layout with GONE.
	 */
	public void setBadge(int num){
		if(num > 0){
			badgeView.setVisibility(View.VISIBLE);
			badgeView.setText(num + "");
		}else{
			badgeView.setVisibility(View.GONE);
		}
	}

	public int getmTag() {
		return tagId;
	}

	public void setmTag(int tag) {
		this.tagId = tag;
	}

	public ImageView getIv_logo() {
		return logoView;
	}

	
}
