/*
 * Routes taps on list rows. Position 0, when a header exists, opens the exchange screen, or the
 * new-card screen if the fragment has no card of its own. Other positions are shifted into adapter
 * indexes, and section rows are ignored. In edit mode a tap toggles the row's check and refreshes
 * the title; otherwise it opens the card detail screen with the card as "cardinfo".
 */
package com.quavovo.fragment.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quavovo.activity.ExchangeActivity;
import com.quavovo.activity.MipianInfoOtherActivity;
import com.quavovo.activity.NewMiPianActivity;
import com.quavovo.model.CardDetail;

class ItemClickListener implements AdapterView.OnItemClickListener {
	
	final ContactListFragment fragment;

	ItemClickListener(ContactListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0 && fragment.listView.getHeaderViewsCount() > 0) {
			Intent intent = new Intent(fragment.getActivity(), ExchangeActivity.class);
			if (fragment.myCard == null) {// 打开新建名片页面
				intent = new Intent(fragment.getActivity(), NewMiPianActivity.class);
			}
			fragment.startActivity(intent);
		} else {
			// For example, with one header, list position 3 is adapter item 2.
			position = position - fragment.listView.getHeaderViewsCount();
			fragment.clickedPosition = position;
			
			if (fragment.adapter.isSectionRow(position))
				return;
			
			if (fragment.actionMode != null && fragment.adapter.isEditMode()) {
				fragment.adapter.toggleChecked(position);
				fragment.updateActionTitle();
			} else {
				Intent intent = new Intent(fragment.context, MipianInfoOtherActivity.class);
				intent.putExtra("cardinfo", (CardDetail) fragment.adapter.getItem(position));
				fragment.startActivity(intent);
			}
		}
	}
}
