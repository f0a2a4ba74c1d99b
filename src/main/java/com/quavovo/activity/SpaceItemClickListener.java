/*
 * Maps grid positions to screens: 0 opens OrgListActivity, 1 opens GroupListActivity and 2 opens
 * ExhibtionActivity. Any other position starts nothing. A started screen uses the push_right_in
 * and push_left_out animations instead of the default transition.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SpaceItemClickListener implements AdapterView.OnItemClickListener
{
	final SpaceActivity activity;

	SpaceItemClickListener(SpaceActivity activity)
	{
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = null;

		switch (position)
		{
		case 0:
			intent = new Intent(activity, OrgListActivity.class);
			break;
		case 1:
			intent = new Intent(activity, GroupListActivity.class);
			break;
		case 2:
			intent = new Intent(activity, ExhibtionActivity.class);
			break;
		default:
			break;
		}
		if (intent != null)
		{
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}

}
