/*
 * Enables SendTemplateActivity's okButton only while receiverView has at least one checked entry,
 * re-evaluating this each time onAction fires.
 */
package com.quavovo.activity;

import com.quavovo.view.ActionListener;

	class SendTemplateCheckListener implements ActionListener{

	final SendTemplateActivity activity;

	SendTemplateCheckListener(SendTemplateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAction()
	{
		if (this.activity.receiverView.getCheckedList().size() > 0)
			this.activity.okButton.setEnabled(true);
		else 
			this.activity.okButton.setEnabled(false);
	}
}
