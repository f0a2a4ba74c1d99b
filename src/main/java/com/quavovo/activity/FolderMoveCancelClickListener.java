/*
 * Handles the cancel button of a dialog that holds a text field. It hides the soft keyboard bound
 * to that field, then dismisses the dialog in the activity's dialog field.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quavovo.util.StringUtils;

class FolderMoveCancelClickListener implements DialogInterface.OnClickListener{
    
    private final EditText input;
    final FolderMoveSingleActivity activity;

    FolderMoveCancelClickListener(FolderMoveSingleActivity activity, EditText text) {
        this.activity = activity;
        this.input = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StringUtils.hideSoftInput(input);
        activity.dialog.dismiss();
    }

}
