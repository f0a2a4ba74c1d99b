/*
 * Applies a loaded batch of messages. If the list has items, it hands them to
 * messageHelper.addItems and scrolls to list.size(), so 20 items scroll to position 20; otherwise
 * it scrolls to 0. The swipe refresh indicator is stopped in both cases.
 */
package com.quavovo.activity;

import java.util.ArrayList;

class SessionRefreshTask implements Runnable
{
	private final ArrayList list;
	final SessionActivity activity;

	SessionRefreshTask(SessionActivity sessionActivity, ArrayList list)
	{
		this.activity = sessionActivity;
		this.list = list;
	}

	public void run()
	{
		if (list != null && list.size() > 0)
		{
			activity.messageHelper.addItems(list);
			this.activity.scrollToPosition(list.size());
		} else
		{
			this.activity.scrollToPosition(0);
		}
		activity.swipeLayout.setRefreshing(false);
	}
}
