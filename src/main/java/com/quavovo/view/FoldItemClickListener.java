/*
 * Handles a tap on a FoldPopup list row by posting that row's RequestOptions item as a RecordEvent
 * on the default EventBus, then closing the popup.
 */
package com.quavovo.view;

import android.view.View;
import android.widget.AdapterView;

import de.greenrobot.event.EventBus;
import com.quavovo.model.RequestOptions;
import com.quavovo.event.payload.RecordEvent;

class FoldItemClickListener implements AdapterView.OnItemClickListener {

	FoldPopup owner;

	FoldItemClickListener(FoldPopup popup) {
		this.owner = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		RequestOptions item = (RequestOptions)owner.adapter.getItem(position);
		EventBus.getDefault().post(new RecordEvent(item));
		owner.dismiss();
	}
}
