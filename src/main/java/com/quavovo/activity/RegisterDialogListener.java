/*
 * On a dialog click, dismisses BaseActivity's mAlertDialog and starts RegisterFragmentActivity
 * with the current account's name as the name extra. DataHelper.getCurrentAccount() must return an
 * account here, because its name is read without a check.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.quavovo.data.DataHelper;

class RegisterDialogListener implements DialogInterface.OnClickListener
{
	final BaseActivity activity;

	RegisterDialogListener(BaseActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.activity.mAlertDialog.dismiss();
		Intent intent = new Intent(this.activity, RegisterFragmentActivity.class);
		intent.putExtra("name", DataHelper.getCurrentAccount().getName());
		this.activity.startActivity(intent);
	}
}
