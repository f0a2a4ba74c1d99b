/*
 * Click handler that starts a ContactSearchTask with the account view's content, but only while
 * the receiver list is GONE and the account view's type is 0.
 */
package com.quavovo.view;

import android.view.View;

class AddReceiverAccountClickListener implements View.OnClickListener {
		final AddReceiverView owner;
	AddReceiverAccountClickListener(AddReceiverView addReceiverView) {
			owner=addReceiverView;
		}

		@Override
		public void onClick(View v) {
			if (owner.receiverListView.getVisibility() == View.GONE
					&& owner.accountView.getType() == 0) {
				String key = owner.accountView.getContent();
				ContactSearchTask task = new ContactSearchTask(owner);
				task.execute(key);
			}
		}
	}
