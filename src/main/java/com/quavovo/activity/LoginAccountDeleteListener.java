/*
 * Confirms deletion of a saved login account. It dismisses the dialog, then deletes that account's
 * database and its adapter entry, both keyed by the contact's getFontFamily value. If the deleted
 * entry's getFontName matches the selected account, it also clears the account field.
 */
package com.quavovo.activity;

import android.content.DialogInterface;

import com.quavovo.data.DataHelper;
import com.quavovo.model.CardStyle;

class LoginAccountDeleteListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    private final CardStyle contact;

    LoginAccountDeleteListener( LoginActivity act, CardStyle contact )
    {
        this.activity = act;
        this.contact = contact;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteAccountDialog.dismiss();
		DataHelper.deleteAccountDatabase( activity.getApplicationContext(), contact.getFontFamily() );
		activity.accountAdapter.removeItem( contact.getFontFamily() );
		// selectedAccount is read without a null check, so it must be set before this runs.
		if( contact.getFontName().equals( activity.selectedAccount.getFontName() ) )
		{
			activity.accountView.setAccount( "" );
		}
	}
}
