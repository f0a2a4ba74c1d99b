package com.quavovo.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * OnClickListener implementation for BindMailActivity.
 * Opens LoginActivity for a result with the entered account details and dismisses the dialog.
 */
class BindMailLoginListener implements DialogInterface.OnClickListener {
    final BindMailActivity activity;

    BindMailLoginListener(BindMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // The mail address, source account and source type travel under the keys "mobile", "mi_id"
        // and "mi_pass". LoginActivity must read those keys.
        intent.putExtra("mobile", activity.mailAddress);
        intent.putExtra("mi_id", activity.sourceAccount);
        intent.putExtra("mi_pass", activity.sourceType);
        // Request code 1 identifies this result when it returns to the activity.
        activity.startActivityForResult(intent, 1);

        activity.hintDialog.dismiss();
    }
}
