/*
 * Dispatches LoginActivity button clicks by the view's integer tag: login, a pair request for the
 * current account, registration, or toggling the saved-account popup. registering is reset to
 * false on every click. It is set true only on the register path that sends a pair request.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.melmerix.util.PhoneValidator;
import com.quavovo.navigation.TaskDispatcher;

class LoginButtonClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginButtonClickListener( LoginActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onClick(View v) {
		activity.registering = false;
		switch( (Integer)v.getTag() ){
		//Login
        case 501:
            activity.doLogin();
            break;
        case 526:
            TaskDispatcher.runPairRequest( activity, activity.currentAccount.getFontName(), "", true );
            // The login button is disabled right after the request is issued; nothing here
            // re-enables it.
            activity.loginButton.setEnabled( false );
            break;
        case 502:
			// With a current account whose name is non-empty, the register tag sends a pair
			// request instead of opening registration, and the break skips the code below; a
			// missing or empty account falls through to RegisterFragmentActivity.
			if( null != activity.currentAccount)
			{
				String _account = activity.currentAccount.getFontName();
				if( !TextUtils.isEmpty( _account ) )
				{
					activity.registering = true;
					TaskDispatcher.runPairRequest( activity, _account, "", false );
					break;
				}
			}
        	Intent _intent = new Intent( activity, RegisterFragmentActivity.class );
        	String account = activity.accountView.getAccount();
        	// Type 0 sends the country code and number. Any other type sends the field as info,
        	// except that type 1 blanks it unless it is a valid email, so an invalid address
        	// arrives as an empty info extra.
        	if ( 1 == activity.accountView.getType() && !PhoneValidator.isValidEmail( account ) )
        	{
        		account = "";
			}
        	if( 0 == activity.accountView.getType() )
        	{
        		_intent.putExtra( "code", activity.accountView.getCountryCode() );
        		_intent.putExtra( "mobile", activity.accountView.getMbno() );
        	}
        	else
        	{
        		_intent.putExtra( "info", account );
			}
            activity.startActivity( _intent );
            break;
        case 504:
			// Acts as a toggle: an open popup is closed with setMoreUp(false), otherwise the popup
			// is shown with setMoreUp(true).
			if ( activity.accountPopup != null && activity.accountPopup.isShowing() )
			{
				activity.accountPopup.dismiss();
				activity.accountView.setMoreUp( false );
				break;
			}
			activity.showAccountPopup();
        	activity.accountView.setMoreUp( true );
            break;
        }
	}
}
