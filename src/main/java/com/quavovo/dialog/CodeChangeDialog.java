/*
 * Shows a code-change hint with a scrollable message in the shared alert layout. Callers may
 * register View.OnClickListener callbacks, which CodeChangeOkListener and CodeChangeCancelListener
 * run after closing the dialog.
 */
package com.quavovo.dialog;

import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavovo.activity.R;

public class CodeChangeDialog extends BaseAlertDialogFragment{
	
	/**
	 * Either may be null. Each is called with contentView as its argument, so set them before the
	 * user taps a button.
	 */
	View.OnClickListener okListener, cancelListener;

	@Override
	protected void setupDialog() {
		contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_alert_common, null);
		TextView messageTv = (TextView) contentView.findViewById(R.id.message_tv);
		messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
		alertBuilder.setTitle(R.string.hint);
		messageTv.setText(R.string.hint_code_change);
		alertBuilder.setNegativeButton(R.string.ok, new CodeChangeOkListener(this));
		alertBuilder.setPositiveButton(R.string.cancel, new CodeChangeCancelListener(this));
	}
	
	public void setOkListener(View.OnClickListener listener){
		okListener = listener;
	}
	
	public void setCancelListener(View.OnClickListener listener){
		cancelListener = listener;
	}

}
