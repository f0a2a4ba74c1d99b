/*
 * Broadcast receiver tied to a GroupFragment; when the group enumeration action arrives, it asks
 * the fragment to refresh its list.
 */
package com.quavovo.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GroupChangeReceiver extends BroadcastReceiver {

	final GroupFragment fragment;
	public GroupChangeReceiver(GroupFragment owner) {
		super();
		fragment = owner;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Only com.quavovo.enumgroup triggers a reload; each one calls startRefresh(true).
		if (!"com.quavovo.enumgroup".equals(action))
			return;
		
		fragment.startRefresh(true);
	}

}
