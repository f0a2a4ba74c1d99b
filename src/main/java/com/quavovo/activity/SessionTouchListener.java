/*
 * On a finger-down, hides SessionActivity's keyboard and emote panel when footView exists. It
 * returns false, so the touch is not consumed and the view still handles it.
 */
package com.quavovo.activity;

import android.view.MotionEvent;
import android.view.View;

class SessionTouchListener implements View.OnTouchListener
{

	final SessionActivity activity;

	SessionTouchListener(SessionActivity sessionActivity)
	{
		this.activity = sessionActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			if (this.activity.footView != null)
			{
				activity.footView.hideKeyboard();
				activity.footView.hideEmote();
			}
			break;
		default:
			break;
		}
		return false;
	}

}
