/*
 * Generic confirmation dialog with a message, a title and two button labels. The newInstance
 * overloads fill in defaults (the delete-card title and the ok and cancel labels) and store
 * everything in fragment arguments, which setupDialog reads back. Callers may attach callbacks
 * that run after the dialog closes.
 */
package com.quavovo.dialog;

import android.os.Bundle;
import android.view.View;

import com.quavovo.activity.R;

public class ConfirmDialog extends BaseAlertDialogFragment {

	private String message;
	private int titleRes, okRes, cancelRes;
	
	/**
	 * Both are optional and receive contentView, which stays null here because no custom view is
	 * set.
	 */
	View.OnClickListener okListener, cancelListener;
	
	public static ConfirmDialog newInstance(String msg){
		return newInstance(msg, R.string.delete_card);
	}
	
	public static ConfirmDialog newInstance(String msg, int titleRes){
		return newInstance(msg, titleRes, R.string.ok, R.string.cancel);
	}
	
	/**
	 * title, ok and cancel are string resource ids, not literal text.
	 */
	public static ConfirmDialog newInstance(String msg, int title, int ok, int cancel){
		ConfirmDialog dialog = new ConfirmDialog();
		Bundle bundle = new Bundle();
		bundle.putString("message", msg);
		bundle.putInt("title", title);
		bundle.putInt("btn_ok", ok);
		bundle.putInt("btn_cancel", cancel);
		dialog.setArguments(bundle);
		return dialog;
	}
	
	@Override
	protected void setupDialog() {
		message = getArguments().getString("message");
		titleRes = getArguments().getInt("title");
		okRes = getArguments().getInt("btn_ok");
		cancelRes = getArguments().getInt("btn_cancel");
		alertBuilder.setTitle(titleRes);
		alertBuilder.setMessage(message);
		alertBuilder.setNegativeButton(okRes, new ConfirmOkListener(this));
        alertBuilder.setPositiveButton(cancelRes, new ConfirmCancelListener(this));
	}
	
	public void setOkListener(View.OnClickListener okListener){
		this.okListener = okListener;
	}

	public void setCancelListener(View.OnClickListener cancelListener){
		this.cancelListener = cancelListener;
	}
	
}
