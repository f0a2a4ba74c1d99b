/*
 * Enables SendMiPianActivity's okButton while the search query is non-empty or any receiver is
 * checked, so typed text alone is enough. It disables the button only when both are empty.
 */
package com.quavovo.activity;

import com.quavovo.view.SearchListener;

class SendMiPianTextWatcher implements SearchListener
{
	private final SendMiPianActivity activity;

	SendMiPianTextWatcher(SendMiPianActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onQueryChanged(CharSequence charSequence)
	{
		if (charSequence.length() > 0)
			this.activity.okButton.setEnabled(true);
		else if (this.activity.receiverView.getCheckedList().size() > 0)
			this.activity.okButton.setEnabled(true);
		else
			this.activity.okButton.setEnabled(false);
	}

	
}
