package com.quavovo.view;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.quavovo.model.CardDetail;

class GroupChildClickListener implements ExpandableListView.OnChildClickListener {

	GroupMemberEXListView owner;

	GroupChildClickListener(GroupMemberEXListView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

		// The chosen card is also kept in owner.cardDetail after the click.
		owner.cardDetail = (CardDetail)owner.adapter.getChild(groupPosition, childPosition);
		Intent intent = new Intent();
		intent.putExtra("cardinfo", owner.cardDetail);
		owner.context.startActivity(intent);
		// Returning true marks the child click as handled by this listener.
		return true;
	}
}
