/*
 * Lets a tap on either card image toggle that image's radio, choosing the radio by the 211 or 212
 * tag that bindNormalView puts on the image.
 */
package com.quavovo.adapter;

import android.view.View;

class RepeatCardClickListener implements View.OnClickListener {
    final RepeatCardAdapter adapter;
    private final CardHolder holder;
    RepeatCardClickListener(RepeatCardAdapter adapter, CardHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    
	@Override
	public void onClick(View v) {
		// Toggling a radio fires its checked listener, so a tap takes the same selection path as
		// touching the radio.
		switch((Integer)v.getTag()){
		
			case 211:
				holder.existRadio.setChecked(!holder.existRadio.isChecked());
				break;
			case 212:
				holder.uploadRadio.setChecked(!holder.uploadRadio.isChecked() ? true : false);
				break;
		}
	}
}
