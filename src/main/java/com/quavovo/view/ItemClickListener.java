/*
 * Handles a tap in an ItemListPopup's list. It posts the tapped string on the default EventBus as
 * a MessageEvent with code 317 and the popup's tag, then closes the popup.
 */
package com.quavovo.view;

import android.view.View;
import android.widget.AdapterView;

import com.quavovo.event.payload.MessageEvent;

/***
 * @ClassName: ItemClickListener 
 * @Description: 列表的点击事件监听器
 *
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	
	final ItemListPopup popup;
	
	ItemClickListener(ItemListPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String val = (String)popup.adapter.getItem(position);
		MessageEvent event = new MessageEvent(317, val, popup.tag);
		de.greenrobot.event.EventBus.getDefault().post(event);
		popup.dismiss();
	}
}
