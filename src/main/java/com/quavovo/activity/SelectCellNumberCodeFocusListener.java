package com.quavovo.activity;

import android.view.View;

class SelectCellNumberCodeFocusListener implements View.OnFocusChangeListener{
	final SelectCellNumberCodeActivity activity;
	SelectCellNumberCodeFocusListener(SelectCellNumberCodeActivity act){
		activity=act;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only numEdit is restyled, whatever view v is. A hidden numEdit keeps its background.
		if(activity.numEdit.getVisibility() == View.VISIBLE){
			if(hasFocus)
				activity.numEdit.setBackgroundResource(R.drawable.bg_edittext_focused);
			else
				activity.numEdit.setBackgroundResource(R.drawable.bg_edittext_normal);
		}
	}
}
