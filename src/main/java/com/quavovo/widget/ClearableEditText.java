/*
 * EditText that shows a clear drawable on its right while it has text. ClearTextWatcher toggles it
 * as the text changes, onFocusChanged toggles it with focus, and ClearTouchListener empties the
 * field on a tap over it and notifies OnTextClearedListener.
 */
package com.quavovo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.quavovo.activity.R;
import com.quavovo.activity.StyleAttrs;

public class ClearableEditText extends EditText {
	Drawable clearDrawable = null;//删除按钮

	OnTextClearedListener textClearedListener;

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleAttrs.clearableEditText);
		// Attribute 0 defaults to true; when false clearDrawable stays null, so showing the button
		// sets no drawable and ClearTouchListener never finds one.
		if (a.getBoolean(0, true)) {
			clearDrawable = context.getResources().getDrawable(
					R.drawable.common_input_box_clear);
			clearDrawable.setBounds(0, 0, clearDrawable.getMinimumWidth(),
					clearDrawable.getMinimumHeight());
		}
		setClearButtonVisible(false);
		a.recycle();
		initListeners();
	}
	
	private void initListeners(){
		// A View holds one touch listener, so a later setOnTouchListener call replaces the clear
		// handling.
		super.setOnTouchListener(new ClearTouchListener(this));
		super.addTextChangedListener(new ClearTextWatcher(this));
	}

	final void setClearButtonVisible(boolean visible) {
		if (visible) {
			setCompoundDrawables(null, null, clearDrawable, null);
		} else {
			setCompoundDrawables(null, null, null, null);
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);

		// Gaining focus shows the button only for non-empty text; losing focus always hides it.
		if (focused) {
			String text = getText().toString();
			if (text.length() > 0) {
				setClearButtonVisible(true);
			}
		} else {
			setClearButtonVisible(false);
		}
	}
	
	public void setTextClearedListener(OnTextClearedListener listener){
		textClearedListener = listener;
	}

}
