package com.quavovo.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.quavovo.activity.R;

class GroupChildLongClickListener implements AdapterView.OnItemLongClickListener {

	GroupMemberEXListView owner;

	GroupChildLongClickListener(GroupMemberEXListView lv) {
		owner = lv;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		// Rows carry their positions as Integer tags under R.id.groupID and R.id.childID. A
		// missing tag fails on unboxing.
		int gpId = (Integer)arg1.getTag(R.id.groupID);
		int cdId = (Integer)arg1.getTag(R.id.childID);
		// Only a childID tag of -1 shows a toast.
		if (cdId == -1) {
			Toast.makeText(owner.context, "groups=" + gpId, Toast.LENGTH_SHORT).show();
		}
		return true;
	}

}
