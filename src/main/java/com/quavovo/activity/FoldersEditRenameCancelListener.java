/*
 * Cancel handler for the rename dialog. It hides the soft keyboard bound to the text field and
 * dismisses the activity's dialog field rather than the dialog argument.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quavovo.util.StringUtils;

class FoldersEditRenameCancelListener implements DialogInterface.OnClickListener {
    private final EditText input;
    final FoldersEditActivity activity;

    FoldersEditRenameCancelListener(FoldersEditActivity activity, EditText text) {
        this.activity = activity;
        this.input = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StringUtils.hideSoftInput(input);
        activity.dialog.dismiss();
    }
}
