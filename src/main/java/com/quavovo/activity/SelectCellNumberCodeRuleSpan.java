/*
 * A clickable span over a piece of text. Tapping opens CodeRuleDialog only when the span's text
 * equals the code_rule string; a span with any other text does nothing.
 */
package com.quavovo.activity;

import android.text.style.ClickableSpan;
import android.view.View;

import com.quavovo.dialog.CodeRuleDialog;

class SelectCellNumberCodeRuleSpan extends ClickableSpan{
	final SelectCellNumberCodeActivity activity;
	private String text;
	
	public SelectCellNumberCodeRuleSpan(SelectCellNumberCodeActivity act, String text) {
		super();
		activity=act;
		this.text = text;
	}
	
	@Override
	public void onClick(View widget) {
		if (activity.getString(R.string.code_rule).equals(text)) {
			CodeRuleDialog dialogFragment = new CodeRuleDialog();
			dialogFragment.show(activity.getSupportFragmentManager(), "dialog");
		}
	}
}
