/*
 * Receives message-count broadcasts for ExchangeFragment. For type 1 it starts a default count
 * request and shows or hides the pending-request dot from the count extra; other types are
 * ignored.
 */
package com.quavovo.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavovo.navigation.TaskDispatcher;
import com.manager.task.constant.ParamKeys;

/**
 * 交换消息数量发生变化
 *
 */
public class MessageCountReceiver extends BroadcastReceiver {
	final ExchangeFragment fragment;

	public MessageCountReceiver(ExchangeFragment owner) {
		super();
		fragment = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (!"com.quavovo.msgcount".equals(action))
			return;

		// A missing type defaults to 0, so the broadcast is ignored.
		int type = intent.getIntExtra(ParamKeys.type, 0);

		if (1 == type) {
			TaskDispatcher.runDefaultCountRequest(fragment);

			// A missing count defaults to 1, so a bare type-1 broadcast still shows the dot.
			int count = intent.getIntExtra(ParamKeys.count, 1);

			if (0 < count) {
				fragment.noticeTipsView.setVisibility(View.VISIBLE);
			} else {
				fragment.noticeTipsView.setVisibility(View.GONE);
			}
		}

	}

}
