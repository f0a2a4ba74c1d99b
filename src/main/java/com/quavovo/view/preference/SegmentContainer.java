/*
 * Vertical group that inflates a title header into itself, styles it from attributes, and can draw
 * a horizontal line at the title's bottom. Color and thickness live in one Paint; a positive
 * thickness enables drawing, and onDraw rebuilds the path each pass from the title's current
 * bottom and this view's padding.
 */
package com.quavovo.view.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.activity.StyleAttrs;

public class SegmentContainer extends LinearLayout{

	private Context context;
	private View root;
	private TextView titleView;
	private Path footerPath = new Path();
	private Paint footerPaint = new Paint();
	private int footerColor;
	private float footerLineHeight;

	public SegmentContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		// XML children are added after this constructor, so they stack below the inflated header.
		this.setOrientation(LinearLayout.VERTICAL);
		
		initViews();
		applyAttributes(attrs);
		
	}

	private void initViews() {
		root = LayoutInflater.from(context).inflate(R.layout.view_segmentation_container, this,
				true);
		titleView = (TextView) root.findViewById(R.id.group_title);
		
	}
	
	private void applyAttributes(AttributeSet attrs){
		// Indices: 0 title size, 1 title color, 2 title, 3 footer color, 4 footer thickness;
		// dimensions come back in pixels.
		TypedArray a = context.obtainStyledAttributes(attrs,StyleAttrs.SegmentContainer);
		
		String title=a.getString(2);
		// An absent or empty title keeps the header's inflated text.
		if(!TextUtils.isEmpty(title)){
			setTitle(title);
		}
		
		setTitleColor(a.getColor(1,context.getResources().getColor(R.color.segment_container_title_color)));
		setTitleSize(a.getDimension(0,context.getResources().getDimension(R.dimen.sys_font_size_one)));
		footerColor = a.getColor(3,getResources().getColor(R.color.segment_container_footer_color));
		setFooterColor(footerColor);
		// Defaults to 0, which draws no line.
		footerLineHeight = a.getDimension(4, 0);
		setFooterLineHeight(footerLineHeight);
		
		a.recycle();
	}
	
	public void setTitle(int resId){
		titleView.setText(resId);
	}
	
	public void setTitle(CharSequence context){
		titleView.setText(context);
	}
	
	public void setTitleColor(int resId){
		this.titleView.setTextColor(resId);
	}
	
	public void setTitleSize(float size){
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	public int getFooterColor() {
		return footerPaint.getColor();
	}

	public void setFooterColor(int footerColor) {
		footerPaint.setColor(footerColor);
		invalidate();
	}

	public float getFooterLineHeight() {
		return footerLineHeight;
	}

	public void setFooterLineHeight(float footerLineHeight) {
		// The argument is in pixels.
		this.footerLineHeight = footerLineHeight;

		footerPaint.setStrokeWidth(this.footerLineHeight);
		footerPaint.setStyle(Style.FILL_AND_STROKE);
		
		// A ViewGroup starts with willNotDraw set, so onDraw would not run without this; a later 0
		// leaves it cleared and onDraw's own check skips the line.
		if(this.footerLineHeight > 0){
			setWillNotDraw(false);
		}
		
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(footerLineHeight != 0){
			int height = titleView.getBottom();
			footerPath.reset();
			// The stroke is centred on the path, so raising it by half the thickness puts its
			// lower edge on the title's bottom: bottom 60 and thickness 4 give y 58, covering 56
			// to 60.
			footerPath.moveTo(getPaddingLeft(), height - footerLineHeight/2);
			footerPath.lineTo(getWidth() - getPaddingRight(), height - footerLineHeight/2);
			footerPath.close();
			canvas.drawPath(footerPath, footerPaint);
		}
	}
	
	
	
}
