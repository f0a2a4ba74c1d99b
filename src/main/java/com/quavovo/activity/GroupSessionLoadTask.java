package com.quavovo.activity;

import java.util.ArrayList;

class GroupSessionLoadTask implements Runnable {
    final GroupSessionActivity activity;
    private final ArrayList items;

    GroupSessionLoadTask( GroupSessionActivity act, ArrayList items )
    {
        this.activity = act;
        this.items = items;
    }

	@Override
	public void run() {
		// Only non-empty batches are added; null or empty report zero, and the spinner stops
		// either way.
		if ( items != null && items.size() > 0 )
		{
			activity.messageHelper.addItems( items );
			activity.scrollToPosition( items.size() );
		}
		else
			activity.scrollToPosition( 0 );
		activity.swipeLayout.setRefreshing( false );
	}
}
