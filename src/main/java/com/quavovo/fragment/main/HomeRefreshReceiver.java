/*
 * Refreshes MessageFragment from broadcasts. A logo refresh only redraws the adapter. Push-service
 * activation, new-friend and group-enumeration actions, and a type extra of 2 or 4, each reload
 * the list.
 */
package com.quavovo.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.manager.task.constant.ParamKeys;

public class HomeRefreshReceiver extends BroadcastReceiver {
	final MessageFragment owner;

	public HomeRefreshReceiver(final MessageFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.quavovo.refreshlogo".equals(action)) {
			owner.adapter.notifyDataSetChanged();
 			return;
		} 
		if ("com.android.quavovo.pushservice_active".equals(action)
				|| "new_friend_contacts".equals(action)) {
			owner.refreshList();
		}	
		// These checks are independent, so a matching action that also carries type 2 or 4 calls
		// refreshList twice.
		if ("com.quavovo.enumgroup".equals(action)) {
			// 枚举到圈子;
			owner.refreshList();
		}
		int type = intent.getIntExtra(ParamKeys.type, 0);
		switch (type) {
		case 2:
		case 4:			 
			owner.refreshList();
			break;

		}
	}

}
