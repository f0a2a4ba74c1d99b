/*
 * Broadcast receiver tied to a GroupSessionActivity that reacts to two actions. One action makes
 * the activity register its record receiver. The other sets the title view to the group_name
 * extra.
 */
package com.quavovo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GroupSessionEnumReceiver extends BroadcastReceiver
{
	final GroupSessionActivity activity;

    public GroupSessionEnumReceiver( GroupSessionActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onReceive( Context context, Intent intent ) {
		String action = intent.getAction();
		// The two actions are tested independently, and any other action is ignored.
		if( "com.android.quavovo.pushservice_active.group".equals( action ) )
		{
			activity.registerRecordReceiver();
		}
		if( "com.quavovo.enumgroup".equals( action ) )
		{
			String groupName = intent.getStringExtra( "group_name" );
			activity.titleView.setText( groupName );
		}
	}
}
