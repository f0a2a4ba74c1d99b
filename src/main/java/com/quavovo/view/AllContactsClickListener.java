/*
 * On a tap of the all-contacts row, shows the contacts tip, posts a RecordEvent with the popup's
 * allContacts option, then closes the popup.
 */
package com.quavovo.view;

import android.view.View;

import de.greenrobot.event.EventBus;
import com.quavovo.event.payload.RecordEvent;
import com.quavovo.tip.hint.ContactsTip;

class AllContactsClickListener implements View.OnClickListener {

	FoldPopup owner;

	AllContactsClickListener(FoldPopup popup) {
		this.owner = popup;
	}

	@Override
	public void onClick(View v) {

		new ContactsTip(owner.context).showTip();
		EventBus.getDefault().post(new RecordEvent(owner.allContacts));
		owner.dismiss();
	}
}
