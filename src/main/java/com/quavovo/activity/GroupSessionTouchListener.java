/*
 * On the first touch of a gesture in GroupSessionActivity, hides the footer's emoji panel and soft
 * keyboard. It then returns false so the touched view still handles the event.
 */
package com.quavovo.activity;

import android.view.MotionEvent;
import android.view.View;

class GroupSessionTouchListener implements View.OnTouchListener {
    final GroupSessionActivity activity;

    GroupSessionTouchListener( GroupSessionActivity act )
    {
        this.activity = act;
    }

	@Override
	public boolean onTouch( View view, MotionEvent event ) {
		if( event.getAction() == MotionEvent.ACTION_DOWN ){
			// footView may not be set yet, in which case nothing is hidden.
			if( null != activity.footView )
			{
				activity.footView.hideEmote();
				activity.footView.hideKeyboard();
			}
		}
		return false;
	}
}
