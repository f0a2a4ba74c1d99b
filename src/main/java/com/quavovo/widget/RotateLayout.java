/*
 * Shows its first child turned by 0, 90, 180 or 270 degrees. For quarter turns the child is
 * measured with the width and height specs swapped and laid out at the swapped size. onMeasure
 * then rotates it by the negative angle about its top-left corner and translates it back inside
 * the bounds. setOrientation requests a new layout pass only when the angle changes.
 */
package com.quavovo.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RotateLayout extends ViewGroup{

	private int orientation;
	private View child;

	public RotateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(android.R.color.transparent);
	}

	@Override
	protected void onFinishInflate() {
		// Only this first child is measured, laid out and rotated; with no child, getChildAt
		// returns null.
		child = getChildAt(0);
		// The translations in onMeasure assume the child turns about its top left corner.
		ViewCompat.setPivotX(child, 0.0F);
		ViewCompat.setPivotY(child, 0.0F);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		final int width = right - left;
		final int height = bottom - top;
		switch (orientation) {
			case 0:
			case 180:
				child.layout(0, 0, width, height);
				break;
			case 90:
			case 270:
				child.layout(0, 0, height, width);
				break;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
        int height = 0;
        switch (orientation) {
            case 0:
            case 180:
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
                break;
            case 90:
            case 270:
                // Example at 90: a 300 by 500 parent spec gives the child 500 wide and 300 tall,
                // reported back as 300 by 500.
                measureChild(child, heightMeasureSpec, widthMeasureSpec);
                width = child.getMeasuredHeight();
                height = child.getMeasuredWidth();
                break;
        }
        setMeasuredDimension(width, height);
        switch (orientation) {
            case 0:
                ViewCompat.setTranslationX(child, 0.0F);
                ViewCompat.setTranslationY(child, 0.0F);
                break;
            case 90:
                ViewCompat.setTranslationX(child, 0.0F);
                // Rotating by -90 about the top-left lifts the child above the top edge by its own
                // width, which equals height here, so shifting it down by height puts it back.
                ViewCompat.setTranslationY(child, (float) height);
                break;
            case 180:
                ViewCompat.setTranslationX(child, (float) width);
                ViewCompat.setTranslationY(child, (float) height);
                break;
            case 270:
                ViewCompat.setTranslationX(child, (float) width);
                ViewCompat.setTranslationY(child, 0.0F);
                break;
        }
        ViewCompat.setRotation(child, (float) -orientation);		
	}

	public void setOrientation(int orientation) {
	    // Example: 450 becomes 90. Negative input keeps its sign, so -90 stays -90; any angle
	    // other than 0, 90, 180 or 270 matches no case in onMeasure and gives a 0 by 0 size.
	    int degrees = orientation % 360;
	    
	    if ( this.orientation != degrees ){
	        this.orientation = degrees;
	        requestLayout();
	    }
	}
}
