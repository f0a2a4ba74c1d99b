/*
 * Cancel handler for the folder-create dialog. It hides the soft keyboard bound to the text field
 * and dismisses the dialog passed in, not the activity's dialog field.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quavovo.util.StringUtils;

class FoldersEditCreateCancelListener implements DialogInterface.OnClickListener {
    private final EditText input;
    final FoldersEditActivity activity;

    FoldersEditCreateCancelListener(FoldersEditActivity activity, EditText text) {
        this.activity = activity;
        this.input = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StringUtils.hideSoftInput(input);
        dialog.dismiss();
    }
}
