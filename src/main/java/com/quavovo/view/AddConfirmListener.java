/*
 * Handles the confirm button of the add dialog. It copies the trimmed first input into the card
 * view's itemValue and, for most types, copies the second input into pendingText. It then checks
 * the value before adding an item. An empty or masked value shows a short toast and leaves the
 * dialog open.
 */
package com.quavovo.view;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.quavovo.activity.R;

/**
 * 输入框输入完成监听器
 */
class AddConfirmListener implements DialogInterface.OnClickListener {

    final CardFaceView owner;
    private final EditText inputField;
    private final int type;
    private final EditText secondField;

    AddConfirmListener(CardFaceView cardFaceView, EditText editText, int size, EditText editText2) {
        owner = cardFaceView;
        inputField = editText;
        type = size;
        secondField = editText2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.itemValue = inputField.getText().toString().trim();
        // 这些类型不使用第二个输入框
        if (type == 101 || type == 102 || type == 103 || type == 104) {
            owner.pendingText = "";
        } else {
            owner.pendingText = secondField.getText().toString().trim();
        }
        // Only the first value is checked, so an empty second field still lets the item be added.
        if (TextUtils.isEmpty(owner.itemValue)) {
            CustomToast.makeCustomTextResource(owner.context, R.string.content_empty, Toast.LENGTH_SHORT).show();
        } else if (owner.isMaskedText(owner.itemValue)) {
            CustomToast.makeCustomTextResource(owner.context, R.string.content_star_err, Toast.LENGTH_SHORT).show();
        } else {
            // addItem runs before pendingText is cleared, so it can still read the second value.
            owner.addItem(type);
            owner.pendingText = "";
            owner.dialog.dismiss();
        }
    }
}
