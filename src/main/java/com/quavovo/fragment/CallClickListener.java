/*
 * Call button handler for the fragment's call/SMS dialog: it dismisses the shared dialog, reads
 * and trims the field's current and possibly edited number, and opens the dialer with a tel: URI
 * through ACTION_DIAL, which does not place the call, only when some app can handle it.
 */
package com.quavovo.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.quavovo.app.QuavovoApplication;

class CallClickListener implements android.content.DialogInterface.OnClickListener {
	final CardDetailsFragment fragment;
	private final EditText call_sms;

	CallClickListener(CardDetailsFragment fragment, EditText call_sms) {
		this.fragment = fragment;
		this.call_sms = call_sms;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.dialog.dismiss();
		String phone = call_sms.getText().toString().trim();
		Uri uri_phone = Uri.parse("tel:" + phone);
		Intent intent_phone = new Intent(Intent.ACTION_DIAL, uri_phone);

		if(QuavovoApplication.canHandleIntent(intent_phone)){
			fragment.getActivity().startActivity(intent_phone);
		}
	}
}
