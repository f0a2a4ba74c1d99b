/*
 * Opens the screen for a tapped row in MessageFragment's list, choosing the activity from the
 * row's itemType and, for chat rows, from its direction. Before branching it stores the tapped
 * position and ChatMessage on the fragment, so the fragment's other handlers share that selection.
 */
package com.quavovo.fragment.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quavovo.activity.GroupSessionActivity;
import com.quavovo.activity.SessionActivity;
import com.quavovo.activity.SupplyDemandActivity;
import com.quavovo.activity.SupplyFriendsListActivity;
import com.quavovo.activity.SysMessageActivity;
import com.quavovo.model.ChatMessage;
import com.quavovo.model.PageData;
import com.manager.task.constant.ParamKeys;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final MessageFragment fragment;

	ItemClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = null;
		fragment.selectedPosition = position;
		fragment.selectedItem = (ChatMessage) fragment.adapter.getItem(position);

		// itemType 1, and any other type not listed here, leaves intent null, so the tap records
		// the selection but starts nothing.
		switch (fragment.selectedItem.itemType) {
		case 0:
			intent = new Intent(fragment.getActivity(), SysMessageActivity.class);
			intent.putExtra("message", fragment.selectedItem);
			intent.putExtra("type", 1060);
			break;
		case 5:
			intent = new Intent(fragment.getActivity(), SysMessageActivity.class);
			intent.putExtra("message", fragment.selectedItem);
			intent.putExtra("type", 1061);
			break;
		case 2:
			// Direction 100 opens a group chat: the group id comes from fromId, the company
			// PageData id from extra, and retryState is passed as group_type. Any other direction
			// opens a one-to-one session and forwards the direction as "type".
			switch (fragment.selectedItem.direction) {
			case 100:
				intent = new Intent(fragment.getActivity(), GroupSessionActivity.class);
				intent.putExtra("groupid", fragment.selectedItem.fromId);
				intent.putExtra("group_name",fragment.selectedItem.getDisplayName());
				PageData pageData = new PageData();
				pageData.id=fragment.selectedItem.extra;
				intent.putExtra("company",pageData);
				intent.putExtra("group_type", fragment.selectedItem.retryState);
				break;
			default:
				intent = new Intent(fragment.getActivity(), SessionActivity.class);
				intent.putExtra(ParamKeys.userId, fragment.selectedItem.fromId);
				intent.putExtra(ParamKeys.username,fragment.selectedItem.getDisplayName());
				intent.putExtra("type", fragment.selectedItem.direction);
				break;
			}
			// Both chat branches also attach the whole ChatMessage as "message".
			intent.putExtra("message", fragment.selectedItem);
			break;
		case 4:
			intent = new Intent(fragment.getActivity(), SupplyDemandActivity.class);
			break;
		case 3:
			intent = new Intent(fragment.getActivity(),SupplyFriendsListActivity.class);
			break;
		}

		if (intent != null) {
			fragment.startActivity(intent);
		}
	}

}
