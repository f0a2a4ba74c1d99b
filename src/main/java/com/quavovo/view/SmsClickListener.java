/*
 * Closes the owner's dialog, then opens a messaging app addressed to the number typed into the
 * given field.
 */
package com.quavovo.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.quavovo.app.QuavovoApplication;

class SmsClickListener implements DialogInterface.OnClickListener {

    final CardFaceView owner;
    private final EditText inputField;

    SmsClickListener(CardFaceView cardFaceView, EditText editText) {
        owner = cardFaceView;
        inputField = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.dialog.dismiss();
        // Only the ends of the input are trimmed before it is appended to "smsto:".
        Uri uri = Uri.parse((new StringBuilder("smsto:")).append(inputField.getText().toString().trim())
                .toString());
        Intent intent = new Intent("android.intent.action.SENDTO", uri);
        // If no activity handles the SENDTO intent, it is dropped without any message.
        if (QuavovoApplication.canHandleIntent(intent)) {
            owner.context.startActivity(intent);
        }
    }
}
