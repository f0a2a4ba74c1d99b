/*
 * Opens the organization, group or exhibition list for grid positions 0, 1 and 2, with a slide
 * transition. Other positions do nothing.
 */
package com.quavovo.fragment.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quavovo.activity.ExhibtionActivity;
import com.quavovo.activity.GroupListActivity;
import com.quavovo.activity.OrgListActivity;
import com.quavovo.activity.R;

class SpaceItemClickListener implements AdapterView.OnItemClickListener {
	final SpaceFragment owner;

	SpaceItemClickListener(final SpaceFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = null;
		// Matching is by position, so it relies on the org, group and exhibition entries staying
		// first, as SpaceFragment.loadSpaceItems adds them.
		switch (position) {
		case 0: // org
			intent = new Intent(owner.getActivity(), OrgListActivity.class);
			break;
		case 1: // group
			intent = new Intent(owner.getActivity(), GroupListActivity.class);
			break;
		case 2: // exhibition
			intent = new Intent(owner.getActivity(), ExhibtionActivity.class);
			break;
		}
		if (intent != null) {
			owner.startActivity(intent);
			owner.getActivity().overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		}
	}
}
