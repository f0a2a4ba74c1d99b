/*
 * Row click handler for GroupFragment's list. It opens GroupSessionActivity for the tapped group,
 * passing its cardId, title and viewCount as group id, name and type.
 */
package com.quavovo.fragment.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quavovo.activity.GroupSessionActivity;
import com.quavovo.model.CardInfo;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
	final GroupFragment fragment;

	GroupItemClickListener(GroupFragment owner) {
		fragment = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// Returns early when there is no adapter or the position is greater than the adapter's
		// count.
		if(null == fragment.adapter || fragment.adapter.getCount() < position){
			return ;
		}
		
		CardInfo cardInfo = (CardInfo)fragment.adapter.getItem(position);
		// A null row item opens nothing.
		if(null != cardInfo){
			Intent intent = new Intent(fragment.getActivity(), GroupSessionActivity.class);
			intent.putExtra("groupid", cardInfo.cardId);
			intent.putExtra("group_name", cardInfo.title);
			intent.putExtra("group_type", cardInfo.viewCount);
			fragment.startActivity(intent);
		}
	}
}
