/*
 * Handles a row tap in FocusPopup. The position goes to the adapter before getSelectedValue is
 * read for the posted StringEvent, and the popup then closes.
 */
package com.quavovo.view;

import android.view.View;
import android.widget.AdapterView;

import de.greenrobot.event.EventBus;
import com.quavovo.event.payload.StringEvent;

class FocusPopupItemClickListener implements AdapterView.OnItemClickListener {

	FocusPopup owner;

	FocusPopupItemClickListener(FocusPopup popup) {
		this.owner = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		owner.adapter.setSelectedIndex(position);
		EventBus.getDefault().post(new StringEvent(owner.adapter.getSelectedValue()));
		owner.dismiss();
	}
}
