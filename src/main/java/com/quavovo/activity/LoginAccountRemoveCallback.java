/*
 * After an account is removed from the saved list, clears all login fields if it was the account
 * shown, then refreshes the more-button state; a null account still gets the refresh.
 */
package com.quavovo.activity;

import com.quavovo.adapter.OnItemSelectedListener;
import com.quavovo.model.CardStyle;

class LoginAccountRemoveCallback implements OnItemSelectedListener {
    final LoginActivity activity;

    LoginAccountRemoveCallback( LoginActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onItemSelected(CardStyle account) {
        if( null != account && account.getFontName().equals( activity.accountView.getAccount() ) ){
            activity.accountView.clearAll();
        }
        activity.updateMoreState();
	}
}
