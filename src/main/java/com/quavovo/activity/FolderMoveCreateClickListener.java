/*
 * Handles the create button of the new-folder dialog. It trims the typed name, then either shows
 * an error toast or dismisses the dialog and dispatches a request carrying the name.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.StringUtils;

class FolderMoveCreateClickListener implements DialogInterface.OnClickListener {

    private final EditText input;
    final FolderMoveSingleActivity activity;

    FolderMoveCreateClickListener(FolderMoveSingleActivity activity, EditText text) {
        this.activity = activity;
        this.input = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StringUtils.hideSoftInput(input);
        
        final String name = input.getText().toString().trim();
        // Whitespace-only input trims to empty and is rejected. The return skips both the dismiss
        // and the request.
        if (TextUtils.isEmpty(name)) {
            activity.toast(R.string.fold_name_empty_err);                           
            return;
        }
        activity.dialog.dismiss();
        
        // The request runs after dismissal with the trimmed text, so "  Work " is sent as "Work".
        TaskDispatcher.runSingleStringRequest(activity, name);
    }
}
