/*
 * LinearLayout that forwards every size change to one optional listener before its own handling.
 */
package com.quavovo.view.login;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout{
	
	private OnResizeListener resizeListener;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Replaces any earlier listener; null stops forwarding.
	 */
	public void setOnResizeListener(OnResizeListener listener){
		resizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if(resizeListener != null){
			// Runs before super.onSizeChanged, with the same four values.
			resizeListener.onResize(w, h, oldw, oldh);
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	

}
