/*
 * TextView that, after normal measuring, replaces its height with an estimate: the text's
 * single-line width divided by the space left across the screen gives a row count, times one line
 * height, plus the vertical padding. The context must be an Activity and the parent a
 * LinearLayout, or the casts fail.
 */
package com.quavovo.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovo.activity.R;

public class ItemTextView extends TextView {

	public ItemTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Skipped until the TextView has built its text layout.
		if (getLayout() != null) {
			int realHeight = (int) FloatMath.ceil(measureTextHeight(getText().toString()));
			realHeight += getCompoundPaddingTop() + getCompoundPaddingBottom();
			setMeasuredDimension(getMeasuredWidth(), realHeight);
		}
	}

	private float measureTextHeight(String text) {
		float dispayWidth = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth();
		float layout_Left_Padding = ((LinearLayout) (this.getParent())).getPaddingLeft();
		float layout_Right_Padding = ((LinearLayout) (this.getParent())).getPaddingRight();
		// Available width is screen width minus the parent's side paddings and the
		// doc_detail_information dimension; e.g. 900 px of text in 400 px gives ceil(2.25) = 3
		// rows.
		int row = (int) Math.ceil(getPaint().measureText(text)
				/ (dispayWidth - layout_Left_Padding - layout_Right_Padding - this.getResources().getDimensionPixelSize(
						R.dimen.doc_detail_information)));
		// One line is taken as the font's distance from top to descent.
		return row * (getPaint().getFontMetrics().descent - getPaint().getFontMetrics().top);
	}
}
