/*
 * Forwards a click on one of the controller's three buttons to that button's stored Message, then
 * posts a message with what 1 and the dialog to the controller's handler, whichever view was
 * clicked.
 */
package com.quavovo.view;

import android.os.Message;
import android.view.View;

class AlertButtonClickListener implements View.OnClickListener{
	final CustomAlertController controller;
	
	AlertButtonClickListener(CustomAlertController alertController){
		this.controller = alertController;
	}

	@Override
	public void onClick(View v) {
		Message m = null;
		if (v == controller.positiveButton && controller.positiveMessage != null) {
			// Message.obtain copies the stored template, so each click sends a new message and the
			// stored one can be sent again on the next click.
			m = Message.obtain(controller.positiveMessage);
		} else if (v == controller.negativeButton && controller.negativeMessage != null) {
			m = Message.obtain(controller.negativeMessage);
		} else if (v == controller.neutralButton && controller.neutralMessage != null) {
			m = Message.obtain(controller.neutralMessage);
		}
		if (m != null) {
			m.sendToTarget();
		}

		// 1: 关闭对话框
		controller.handler.obtainMessage(
				1,
				controller.dialog).sendToTarget();
		
	}

}
