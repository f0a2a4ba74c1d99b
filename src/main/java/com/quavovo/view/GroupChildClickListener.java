package com.quavovo.view;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.quavovo.activity.MipianInfoOtherActivity;
import com.quavovo.model.CardDetail;
import com.quavovo.model.TreeNode;

class GroupChildClickListener implements ExpandableListView.OnChildClickListener {

	GroupMemberEXListView owner;

	GroupChildClickListener(GroupMemberEXListView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

		// The chosen card is also kept in owner.cardDetail after the click.
		// Children are TreeNodes: the card goes by the child's id (label), as openGroup opens it.
		TreeNode member = (TreeNode)owner.adapter.getChild(groupPosition, childPosition);
		owner.cardDetail = new CardDetail();
		owner.cardDetail.setJob(member.label);
		Intent intent = new Intent(owner.context, MipianInfoOtherActivity.class);
		intent.putExtra("cardinfo", owner.cardDetail);
		owner.context.startActivity(intent);
		// Returning true marks the child click as handled by this listener.
		return true;
	}
}
