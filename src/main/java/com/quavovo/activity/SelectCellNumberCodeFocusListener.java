package com.quavovo.activity;

import android.view.View;

class SelectCellNumberCodeFocusListener implements View.OnFocusChangeListener{
	final SelectCellNumberCodeActivity activity;
	SelectCellNumberCodeFocusListener(SelectCellNumberCodeActivity act){
		activity=act;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only codeInput is restyled, whatever view v is. A hidden codeInput keeps its background.
		if(activity.codeInput.getVisibility() == View.VISIBLE){
			if(hasFocus)
				activity.codeInput.setBackgroundResource(R.drawable.bg_edittext_focused);
			else
				activity.codeInput.setBackgroundResource(R.drawable.bg_edittext_normal);
		}
	}
}
