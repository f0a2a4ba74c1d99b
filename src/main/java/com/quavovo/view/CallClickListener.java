/*
 * Closes the owner's dialog, then opens the phone dialer with the number typed into the given
 * field.
 */
package com.quavovo.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.quavovo.app.QuavovoApplication;

/**
 * 拨打电话监听器
 */
class CallClickListener implements DialogInterface.OnClickListener {

    final CardFaceView owner;
    private final EditText inputField;

    CallClickListener(CardFaceView cardFaceView, EditText editText) {
        owner = cardFaceView;
        inputField = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.dialog.dismiss();
        // Only the ends of the input are trimmed before it is appended to "tel:", so inner spaces
        // stay in the URI.
        Uri uri = Uri.parse((new StringBuilder("tel:")).append(inputField.getText().toString().trim())
                .toString());
        Intent intent = new Intent("android.intent.action.DIAL", uri);
        // When no activity can handle the dial intent, nothing starts and no message is shown.
        if (QuavovoApplication.canHandleIntent(intent)) {
            owner.context.startActivity(intent);
        }
    }
}
