/*
 * Closes the list dialog, then posts the tapped string to the default EventBus as a MessageEvent
 * with code 950 and the owning dialog's eventTag.
 */
package com.quavovo.dialog;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import de.greenrobot.event.EventBus;
import com.quavovo.event.payload.MessageEvent;

class ListItemClickListener implements AdapterView.OnItemClickListener{
	final ListDialog owner;
	ListItemClickListener(ListDialog listDialog){
		owner = listDialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		owner.dismiss();
		Adapter adapter = (Adapter) parent.getAdapter();
		// The adapter was built from the dialog's String array, so the cast to String holds.
		String item = (String) adapter.getItem(position);
		EventBus.getDefault().post(new MessageEvent(950, item, owner.eventTag));
	}
	
}
