/*
 * Watches GroupResAddActivity's content field, the counterpart of GroupResAddInputWatcher. After
 * each edit it trims this text and the activity's titleEdit text, then enables releaseBtn only
 * when both are non-blank. A title made only of spaces therefore keeps the button disabled.
 */
package com.quavovo.activity;

import android.text.Editable;
import android.text.TextWatcher;

class GroupResAddSecondInputWatcher implements TextWatcher {
    final GroupResAddActivity activity;

    GroupResAddSecondInputWatcher( GroupResAddActivity act )
    {
        this.activity = act;
    }

	@Override
	public void afterTextChanged(Editable edit) {
		String _contentStr = edit.toString().trim();
    	String _titleStr = activity.titleEdit.getText().toString().trim();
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
