/*
 * Reacts to broadcasts for the shake screen. A broadcast either shows or hides the message badge,
 * updates one card's status in the list and in DataHelper, or reloads the data and schedules a
 * refresh.
 */
package com.quavovo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quavovo.data.DataHelper;
import com.manager.task.constant.ParamKeys;

public class ExchViaShakeReceiver extends BroadcastReceiver {
	
	final ExchViaShakeActivity activity;

	public ExchViaShakeReceiver(final ExchViaShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		String id;
		if ("com.quavovo.msgcount".equals(intent.getAction())) {
			final int type = intent.getIntExtra(ParamKeys.type, 0);
			if (1 == type) {
				// The count defaults to 1, so a type-1 broadcast without a count shows the badge.
				final int cardCount = intent.getIntExtra(ParamKeys.count, 1);
				if (cardCount > 0) {
					activity.msgBadge.setVisibility(View.VISIBLE);
				} else {
					activity.msgBadge.setVisibility(View.GONE);
				}
			}
		}

		// This check runs for every intent, including the message-count one, so any broadcast
		// without a card id ends in reloadData.
		id = intent.getStringExtra(ParamKeys.cardId);
		if (!TextUtils.isEmpty(id)) {
			if (activity.adapter != null
					&& activity.adapter.getCount() > 0) {
				// The status is 2 for a deleted card and 3 otherwise, and it is written to both
				// the adapter and DataHelper. A null or empty adapter skips both writes.
				if (DataHelper.isDeletedCard(id)) {
					activity.adapter.updateStatus(
							id, 2);
					DataHelper.updateCountFor(id, 2);
				} else {
					activity.adapter.updateStatus(id,
							3);
					DataHelper.updateCountFor(id, 3);
				}
			}
		} else {
			if (intent.hasExtra("type")
					&& intent.getIntExtra("type", 0) == 7) {
				// Each type-7 broadcast uses up one pending count and posts refreshRunnable 5
				// seconds later. At a count of zero, nothing is scheduled.
				if (activity.pendingCount > 0) {
					activity.pendingCount--;
					activity.handler.postDelayed(activity.refreshRunnable,
							5000L);
				}
			}
			activity.reloadData();
		}
	}
}
