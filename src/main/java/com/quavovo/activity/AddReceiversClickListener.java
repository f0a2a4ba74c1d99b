/*
 * Handles taps on the add-receivers screen by the view's Integer tag. The view tagged 310 submits
 * the forward only when the input is valid and at least one contact is checked.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.Toast;

import com.quavovo.view.CustomToast;

class AddReceiversClickListener implements View.OnClickListener {
	
	final AddReceiversActivity activity;

	AddReceiversClickListener(final AddReceiversActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		switch ((Integer) v.getTag()) {
		case 310:
			if (activity.receiverView.validateInput(false)) {
				if (activity.hasCheckedContacts()) {
					activity.submitForward();
				} else {
					// Valid input with no checked contacts only gets a short toast. Invalid input
					// ends here without any message from this listener.
					CustomToast.makeCustomTextResource(activity.mContext, R.string.rcv_contacts_empty,
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}
}
