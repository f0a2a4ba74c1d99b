/*
 * Runs when the dialog is cancelled. It shows the activity's dialog field, hides the soft keyboard
 * bound to the text field, then dismisses that dialog, in that order.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quavovo.util.StringUtils;

class FolderMoveDialogCancelListener implements DialogInterface.OnCancelListener {
    private final EditText input;
    final FolderMoveSingleActivity activity;

    FolderMoveDialogCancelListener(FolderMoveSingleActivity activity, EditText text) {
        this.activity = activity;
        this.input = text;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.dialog.show();
        StringUtils.hideSoftInput(input);
        activity.dialog.dismiss();
    }
}
