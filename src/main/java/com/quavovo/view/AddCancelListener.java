/*
 * Dismisses the owning card view's shared dialog when its cancel button is pressed, and changes
 * nothing else on the view.
 */
package com.quavovo.view;

import android.content.DialogInterface;

/**
 * 关闭界面监听器
 */
class AddCancelListener implements DialogInterface.OnClickListener {

    final CardFaceView owner;

    AddCancelListener(CardFaceView cardFaceView) {
        owner = cardFaceView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.dialog.dismiss();
    }
}
