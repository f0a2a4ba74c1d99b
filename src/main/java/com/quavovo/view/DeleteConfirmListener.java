package com.quavovo.view;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final CardFaceView owner;

    DeleteConfirmListener(CardFaceView cardFaceView) {
        owner = cardFaceView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes before deleteSelectedItem runs on the owner.
        owner.dialog.dismiss();
        owner.deleteSelectedItem();
    }
}
