/*
 * Cancels the card view's edit dialog by first hiding the soft keyboard of the given input field
 * and then dismissing the owner's dialog.
 */
package com.quavovo.view;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quavovo.util.StringUtils;

/**
 * 隐藏键盘之后关闭界面
 */
class ModifyCancelListener implements DialogInterface.OnClickListener {

    final CardFaceView owner;
    private final EditText inputField;

    ModifyCancelListener(CardFaceView cardFaceView, EditText editText) {
        owner = cardFaceView;
        inputField = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StringUtils.hideKeyboard(inputField);
        owner.dialog.dismiss();
    }
}
