/*
 * Confirm callback for ToFolderMoveActivity's createDialog: it validates the typed name and hands
 * a non-empty one to TaskDispatcher.runSingleStringRequest.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.quavovo.navigation.TaskDispatcher;

/**
 * 功能描述: 确认按钮<br>
 */
class FolderNameConfirmListener implements DialogInterface.OnClickListener {

    final ToFolderMoveActivity activity;
    private final EditText input;

    FolderNameConfirmListener(ToFolderMoveActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Whitespace is trimmed first, so an input of only spaces counts as empty.
        String name = input.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            // On empty input only a short toast is shown and no request is made.
            Toast.makeText(activity.getApplicationContext(),
                    R.string.fold_name_empty_err, Toast.LENGTH_SHORT).show();
        } else {
            // The trimmed name is what gets sent, e.g. "Clients" from "  Clients ".
            activity.createDialog.dismiss();
            TaskDispatcher.runSingleStringRequest(activity, name);
        }
    }
}
