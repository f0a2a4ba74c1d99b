/*
 * Handles taps on MiPianScroll's alias text: a view tagged with the Integer 511 through
 * setAliasTag posts a PulseEvent on the default EventBus, and any other tag does nothing.
 */
package com.quavovo.view.scrollmipian;

import android.view.View;

import com.quavovo.event.payload.PulseEvent;
import de.greenrobot.event.EventBus;

class AliasClickListener implements View.OnClickListener {
	
	final MiPianScroll scroll;
	
	AliasClickListener(MiPianScroll scroll) {
		this.scroll = scroll;
	}

	@Override
	public void onClick(View v) {
		if(v.getTag() != null) {
			// A tag must be an Integer here, or the cast throws ClassCastException.
			switch ((Integer) v.getTag()) {
			case 511:
				EventBus.getDefault().post(new PulseEvent());
				break;
			default:
				break;
			}
		}
	}
}
