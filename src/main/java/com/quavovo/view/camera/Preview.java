package com.quavovo.view.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.quavovo.activity.R;

/**
 * Camera preview that lays its first child inside a fixed-ratio frame and paints a mask around it.
 * A second child is required as the auto-focus view.
 */
public class Preview extends RelativeLayout {
    
    private View child;
    private Paint paint;
    /**
     * Frame width-to-height ratio, 66/108, about 0.611.
     */
    double ratio = 66.0 / 108.0;
 
    public Preview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate() {
            super.onFinishInflate();
            if (getChildCount() > 0) {
                // ViewGroups skip onDraw by default. Clearing the flag lets the mask be painted.
                this.setWillNotDraw(false);
                child = getChildAt(0);
                  initPaint();
            }
            
    }
      
    private void initPaint(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getContext().getResources().getColor(R.color.camera_mask_color));
        paint.setStyle(Paint.Style.FILL);
    }

	@Override
    protected void onDraw(Canvas canvas) {
            // The mask is painted before the children, so they appear above it.
            drawMask(canvas);
            super.onDraw(canvas);
    }
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	    // The auto-focus view spans the full width, with its bottom at its own measured height.
	    View autoFocusView = getChildAt(1);
	    autoFocusView.layout(0, 0, r - l, autoFocusView.getMeasuredHeight());
	    // Frame width is child height times ratio, centred horizontally. For example, a height of
	    // 1080 gives width 660, and in a 1080-wide layout left is 210. Top comes from
	    // camera_auto_marginTop, and bottom sits middlePadding above the view's bottom.
	    int width = (int) (child.getMeasuredHeight()* ratio);
	    int left = (getMeasuredWidth() - width)/2;
	    int newTop = (int)getContext().getResources().getDimension(R.dimen.camera_auto_marginTop);
	    int bottom = (b - t) - (int)getContext().getResources().getDimension(R.dimen.middlePadding);
	    child.layout(left,newTop, (r - l) - left, bottom);
	    
    }
	    
	
	/**
	 * Four rectangles surround the child and leave it unmasked. Nothing is drawn if no child
	 * existed at inflate time.
	 */
	private void drawMask(Canvas canvas) {
	        if(child != null){
	                // 1. draw top mask
	                canvas.drawRect(0, 0, getWidth(), child.getTop(), paint);
	                // 2. draw bottom mask
	                canvas.drawRect(0, child.getBottom(), getWidth(), getHeight(), paint);
	                // 3. draw left mask
	                canvas.drawRect(0, child.getTop(), child.getLeft(), child.getBottom(), paint);
	                // 4. draw right mask
	                canvas.drawRect(child.getRight(), child.getTop(), getWidth(), child.getBottom(), paint);
	                
	        }
	}
	
	@Override
	protected void onDetachedFromWindow() {
	        super.onDetachedFromWindow();
	        // release resource
	        if(child != null) child = null;
	        if(paint != null) paint = null;
	}
	
	@Override
	protected void onAttachedToWindow() {
	        super.onAttachedToWindow();
	        if (child == null && getChildCount() > 0) {
	                child = getChildAt(0);
	                initPaint();
	        }
	}
	

 
}
