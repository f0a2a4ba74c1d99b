/*
 * Starts an activity chosen by the integer tag of the clicked action view: 250 opens
 * SendMessageActivity and 163 opens GroupListActivity.
 */
package com.quavovo.fragment.main;

import android.content.Intent;
import android.view.View;

import com.quavovo.activity.GroupListActivity;
import com.quavovo.activity.SendMessageActivity;

class MessageMenuClickListener implements View.OnClickListener {
	final MessageFragment fragment;

	MessageMenuClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		Intent intent = null;

		// The tag must be an Integer, as addMenuItem sets it; the cast unboxes it for the
		// comparisons below.
		int tag = (Integer) v.getTag();

		// Only 250 is set by MessageFragment.addMenuItem. Unmatched tags do nothing.
		if (250 == tag) {
			intent = new Intent(fragment.getActivity(), SendMessageActivity.class);
			fragment.startActivity(intent);
		} else if (163 == tag) {
			intent = new Intent(fragment.getActivity(), GroupListActivity.class);
			fragment.startActivity(intent);
		}
	}
}
