/*
 * Clickable, underlined text span that asks the VisitorView's BaseActivity to show dialog -91000.
 * The view's context must be a BaseActivity.
 */
package com.quavovo.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quavovo.activity.BaseActivity;

class ShowDialogSpan extends ClickableSpan {
	
	final VisitorView view;
	
	ShowDialogSpan(VisitorView visitor) {
		view = visitor;
	}
	@Override
	public void onClick(View widget) {
		((BaseActivity)view.context).showDialog(-91000);
	}
	
	@Override
	public void updateDrawState (TextPaint ds) {
		super.updateDrawState(ds);
		
		ds.setUnderlineText(true);
	}
}
