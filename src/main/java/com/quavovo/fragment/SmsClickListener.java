/*
 * SMS button handler for the fragment's call/SMS dialog: it dismisses the shared dialog, reads and
 * trims the field's current, possibly edited text, and opens an smsto: ACTION_SENDTO intent from
 * the activity only when some app can handle it.
 */
package com.quavovo.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.quavovo.app.QuavovoApplication;

class SmsClickListener implements android.content.DialogInterface.OnClickListener {

	final CardDetailsFragment fragment;
	private final EditText call_sms;

	SmsClickListener(CardDetailsFragment fragment, EditText call_sms) {
		this.fragment = fragment;
		this.call_sms = call_sms;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.dialog.dismiss();
		String phone = call_sms.getText().toString().trim();
		Uri uri_sms = Uri.parse("smsto:" + phone);
		Intent intent_sms = new Intent(Intent.ACTION_SENDTO, uri_sms);
		if(QuavovoApplication.canHandleIntent(intent_sms)){
			fragment.getActivity().startActivity(intent_sms);
		}
	}

}
