/*
 * Click handler for GroupFragment's create button. Tag 336 opens GroupNewActivity; any other tag
 * is ignored, and the view's tag must be an Integer.
 */
package com.quavovo.fragment.main;

import android.content.Intent;
import android.view.View;

import com.quavovo.activity.GroupNewActivity;

class GroupNewClickListener implements View.OnClickListener {
	final GroupFragment fragment;

	GroupNewClickListener(GroupFragment owner) {
		super();
		fragment = owner;
	}

	@Override
	public void onClick(View v) {
		int tag = (Integer) v.getTag();
		
		switch (tag) {
			case 336:	//群组
				Intent intent = new Intent(fragment.getActivity(),
						GroupNewActivity.class);
				fragment.startActivity(intent);
				break;
			
			default:
				break;
		}
		
		
	}
	
	
}
