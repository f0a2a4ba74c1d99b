/*
 * For every broadcast it gets, reads the cardId extra and sets that card's status to 2 in
 * ShakeResultActivity's adapter. The action is not checked, so the registering filter decides
 * which broadcasts arrive.
 */
package com.quavovo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.manager.task.constant.ParamKeys;

public class ShakeResultReceiver extends BroadcastReceiver
{
	final ShakeResultActivity activity;

	public ShakeResultReceiver(ShakeResultActivity activity)
	{
		this.activity = activity;

	}

	public void onReceive(Context context, Intent intent)
	{
		String cardId = intent.getStringExtra(ParamKeys.cardId);
		this.activity.adapter.updateStatus(cardId, 2);
	}
}
