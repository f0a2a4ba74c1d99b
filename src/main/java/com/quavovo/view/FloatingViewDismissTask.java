/*
 * Timer task that removes the owner's floating window by calling resetSelection.
 */
package com.quavovo.view;

import java.util.TimerTask;

class FloatingViewDismissTask extends TimerTask {
	final FloatingPhoneView owner;
	FloatingViewDismissTask(FloatingPhoneView owner){
		this.owner=owner;
	}
	@Override
	public void run() {
		owner.resetSelection();
	}
}
