/*
 * Runs when the dialog is cancelled. It shows the activity's dialog field, hides the soft keyboard
 * bound to the text field, and dismisses that dialog, in that order.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quavovo.util.StringUtils;

class FoldersEditDialogCancelListener implements DialogInterface.OnCancelListener {

    private final EditText input;
    final FoldersEditActivity activity;

    FoldersEditDialogCancelListener(FoldersEditActivity activity, EditText text) {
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
