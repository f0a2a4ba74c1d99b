/*
 * Shows the reset_password_back_hint text in the shared layout. The negative button closes the
 * dialog and finishes the host activity, while the positive button only closes the dialog.
 */
package com.quavovo.dialog;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.quavovo.activity.R;

public class ResetPasswordBackDialog extends BaseAlertDialogFragment {

	@Override
	protected void setupDialog() {
		contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_alert_common, null);
		TextView messageTv = (TextView) contentView.findViewById(R.id.message_tv);
		alertBuilder.setTitle(R.string.hint);
		messageTv.setText(R.string.reset_password_back_hint);
		alertBuilder.setNegativeButton(R.string.reset_password_again, new ResetPasswordBackExitListener(this));
		alertBuilder.setPositiveButton(R.string.reset_password_continue, new ResetPasswordBackContinueListener(this));
	}
	
}
