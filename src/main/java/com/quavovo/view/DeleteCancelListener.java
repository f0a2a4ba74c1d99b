/*
 * Button listener that, when clicked, closes the dialog held by the CardFaceView it was created
 * with.
 */
package com.quavovo.view;

import android.content.DialogInterface;

/**
 * 关闭弹出窗口监听器
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {

    final CardFaceView owner;

    DeleteCancelListener(CardFaceView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes owner.dialog; the dialog argument is ignored.
        owner.dialog.dismiss();
    }

}
