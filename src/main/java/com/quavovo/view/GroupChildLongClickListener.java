/*
 * Long-press handler for the group list. It reads the group and child ids from the row's Integer
 * tags and, when the child id is -1, shows a toast with the group id. It always consumes the
 * press.
 */
package com.quavovo.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.quavovo.activity.R;

class GroupChildLongClickListener implements AdapterView.OnItemLongClickListener {

	GroupMemberEXListView owner;

	GroupChildLongClickListener(GroupMemberEXListView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		int gpId = (Integer)view.getTag(R.id.groupID);
		int cdId = (Integer)view.getTag(R.id.childID);
		if (cdId == -1) {
			Toast.makeText(owner.context, "groups=" + gpId, Toast.LENGTH_SHORT).show();
		}
		return true;
	}

}
