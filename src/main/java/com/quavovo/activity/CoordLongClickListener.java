/*
 * Passes the long-pressed view's Integer tag to the card view's coordinate-change method;
 * returning false leaves the event unconsumed, so the normal click can still fire.
 */
package com.quavovo.activity;

import android.view.View;

class CoordLongClickListener implements View.OnLongClickListener {
	final MipianEditActivity activity;
	
	CoordLongClickListener(MipianEditActivity a) {
		activity = a;
	}
	
	@Override
	public boolean onLongClick(View v) {
		int tag = (Integer) v.getTag();
		activity.cardView.setCoordChange4LongClick(tag);
		return false;
	}
}
