/*
 * Watches an edit field and treats its text as the title of GroupResAddActivity. After each change
 * it trims that text and the activity's contentEdit text, then enables releaseBtn only when both
 * are non-blank. GroupResAddSecondInputWatcher applies the same rule from the content side, so an
 * edit to either field re-evaluates it.
 */
package com.quavovo.activity;

import android.text.Editable;
import android.text.TextWatcher;

class GroupResAddInputWatcher implements TextWatcher {
    final GroupResAddActivity activity;

    GroupResAddInputWatcher( GroupResAddActivity act )
    {
        this.activity = act;
    }

	@Override
	public void afterTextChanged(Editable edit) {
		String _titleStr = edit.toString().trim();
    	String _contentStr = activity.contentEdit.getText().toString().trim();
    	if( ( _titleStr.length() >= 1 ) && ( _contentStr.length() >= 1 ) )
    	{
    		activity.releaseBtn.setEnabled( true );
    	}
    	else 
    	{
    		activity.releaseBtn.setEnabled( false );
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
