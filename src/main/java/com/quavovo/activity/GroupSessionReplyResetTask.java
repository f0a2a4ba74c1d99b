/*
 * Runnable that turns off reply mode on the activity's footView, so the reset can be posted to run
 * later.
 */
package com.quavovo.activity;

class GroupSessionReplyResetTask implements Runnable {
    final GroupSessionActivity activity;

    GroupSessionReplyResetTask( GroupSessionActivity act )
    {
        this.activity = act;
    }

	@Override
	public void run() {
		activity.footView.setIsReply( false );
	}
}
