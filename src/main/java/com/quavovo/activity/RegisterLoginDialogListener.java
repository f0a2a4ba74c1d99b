package com.quavovo.activity;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterLoginDialogListener implements DialogInterface.OnClickListener {
    final RegisterFragmentActivity activity;

    RegisterLoginDialogListener(RegisterFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(activity, LoginActivity.class);
        // Passes mobile as it is. Request code 1 tells this login apart when it returns.
        i.putExtra("mobile", activity.info);
        activity.startActivityForResult(i, 1);
        activity.promptDialog.dismiss();
    }
}
