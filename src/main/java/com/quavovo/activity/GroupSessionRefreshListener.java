/*
 * Forwards connection state changes to GroupSessionActivity.refreshStatus only while the
 * application's current page equals 105; on any other page the change is dropped.
 */
package com.quavovo.activity;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.view.StateChangeListener;

class GroupSessionRefreshListener implements StateChangeListener {
    final GroupSessionActivity activity;

    GroupSessionRefreshListener( GroupSessionActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onStateChanged(boolean bConnected) {
		if( 105 == QuavovoApplication.appInfo.getCurrentPage() )
		{
			activity.refreshStatus( bConnected );
		}
	}
	
}
