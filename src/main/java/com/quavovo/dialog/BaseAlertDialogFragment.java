/*
 * Template for the package's alert dialogs. onCreateDialog makes a CustomAlertBuilder and lets the
 * subclass fill it in setupDialog. It then builds the AlertDialog, attaches any contentView with
 * zero padding, and calls onDialogReady for tweaks that need the built dialog.
 */
package com.quavovo.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.quavovo.view.CustomAlertBuilder;

public abstract class BaseAlertDialogFragment extends DialogFragment{
	
	protected AlertDialog.Builder alertBuilder = null;
	protected AlertDialog alertDialog = null;
	protected View contentView = null;
	protected int tag = -1;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		alertBuilder = new CustomAlertBuilder(getActivity());
		// Subclasses fill alertBuilder here and may set contentView, which is applied only after
		// create() builds the dialog.
		setupDialog();
		alertDialog = alertBuilder.create();
		if(contentView != null){
			alertDialog.setView(contentView, 0, 0, 0, 0);
		}
		onDialogReady();
		return alertDialog;
	}
	
	protected void onDialogReady(){};
	
	protected abstract void setupDialog();

	@Override
	public void show(FragmentManager manager, String tag){
		FragmentTransaction trans = manager.beginTransaction();
        trans.add(this, tag);
        // commitAllowingStateLoss lets show run even after the activity saved its state, but the
        // dialog may then be lost on restore.
        trans.commitAllowingStateLoss();
	}
	
}
