/*
 * Reports soft-keyboard show and hide from layout changes. It keeps the largest bottom edge seen
 * and treats a smaller bottom as the keyboard taking space, telling the listener once per change.
 */
package com.quavovo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {
	
	private boolean hasLayout = false;
	private int maxHeight;
	private boolean keyboardOpen = false;
	
	private StateChangeListener resizeListener;

	public void setOnResizeListener(StateChangeListener l) {
		resizeListener = l;
	}
	
	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!hasLayout){
			hasLayout = true;
			maxHeight = b;
		}else{
			maxHeight = maxHeight < b ? b : maxHeight;
		}
		// Example: with a largest bottom of 1200, a new bottom of 700 reports false; a later
		// bottom of 1200 reports true.
		if (hasLayout && ! keyboardOpen && maxHeight > b) {
			keyboardOpen = true;
			if (resizeListener != null) {
				resizeListener.onStateChanged(false);
			}
		}
		if (hasLayout && keyboardOpen && maxHeight == b) {
			keyboardOpen = false;
			if (resizeListener != null) {
				resizeListener.onStateChanged(true);
			}
		}
	}

}
