/*
 * Selects position messages.size() in chatList, which is one past the last message index, so the
 * list jumps to its end.
 */
package com.quavovo.activity;

/**
 * 
 * 滚动列表至最后一项
 *
 */
class SessionScrollToEndTask implements Runnable
{
	final SessionActivity activity;

	SessionScrollToEndTask(SessionActivity sessionActivity)
	{
		this.activity = sessionActivity;
	}

	public void run()
	{
		activity.chatList.setSelection( this.activity.messages.size());	
	}
}
