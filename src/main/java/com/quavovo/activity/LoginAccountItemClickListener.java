/*
 * Handles a pick from LoginActivity's saved-account popup. The chosen entry becomes
 * selectedAccount and its formatted name fills the account field. The popup is closed in every
 * case.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quavovo.model.CardStyle;
import com.quavovo.util.StringUtils;

class LoginAccountItemClickListener implements AdapterView.OnItemClickListener {
    final LoginActivity activity;

    LoginAccountItemClickListener( LoginActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
    	activity.selectedAccount = (CardStyle)activity.accountAdapter.getItem( position );
    	String account = StringUtils.formatAccount( activity.selectedAccount.getFontName() );
    	// The password is cleared only when the formatted account differs from what is shown, so
    	// picking the account already shown keeps the typed password.
    	if( !account.equals( activity.accountView.getAccount() ) )
    	{
    		activity.accountView.setAccount( account );
    		activity.accountView.setPassword( "" );
    	}
    	activity.accountPopup.dismiss();
	}
}
