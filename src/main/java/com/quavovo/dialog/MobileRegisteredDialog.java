/*
 * Tells the user that a phone number is already registered and offers two next steps. One goes to
 * login with the number and finishes this activity; the other opens password reset for that
 * number. The number travels in fragment arguments and is kept in the mobile field for both
 * actions.
 */
package com.quavovo.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.melmerix.util.PhoneValidator;
import com.quavovo.activity.LoginActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.ResetPWActivity;

public class MobileRegisteredDialog extends BaseAlertDialogFragment {

	String mobile = null;
	
	public static MobileRegisteredDialog newInstance(String mobile) {
		MobileRegisteredDialog dialog = new MobileRegisteredDialog();
		Bundle bundle = new Bundle();
		bundle.putString("mobile", mobile);
		dialog.setArguments(bundle);
		return dialog;
    }
	
	@Override
	protected void setupDialog() {
		mobile = this.getArguments().getString("mobile");
		contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_alert_common, null);
		TextView messageTv = (TextView) contentView.findViewById(R.id.message_tv);
		alertBuilder.setTitle(R.string.hint);
		// The format string receives the number as formatted by PhoneValidator.
		messageTv.setText(String.format(getString(R.string.mbno_registered_hint), PhoneValidator.formatNumber(mobile)));
		alertBuilder.setNegativeButton(R.string.go_login, new MobileRegisteredLoginListener(this));
		alertBuilder.setPositiveButton(R.string.set_pass_again, new MobileRegisteredResetListener(this));
	}
	
	protected void openLogin(){
		Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("mobile", mobile);
		loginIntent.putExtras(bundle);
		// The host activity is finished after the start, so Back does not return to it.
		this.startActivity(loginIntent);
		getActivity().finish();
	}
	
	final void openResetPassword(){
		Intent resetIntent = new Intent(getActivity(), ResetPWActivity.class);
		resetIntent.putExtra("id", mobile);
		resetIntent.putExtra("type", 1);
		this.startActivity(resetIntent);
	}

}
