/*
 * Confirm handler for the folder-create dialog. It trims the typed name and shows a short error
 * toast if nothing is left. Otherwise it hides the keyboard, dismisses the dialog, and dispatches
 * a request carrying the name.
 */
package com.quavovo.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.StringUtils;

class FoldersEditCreateListener implements DialogInterface.OnClickListener {

    private final EditText input;
    final FoldersEditActivity activity;

    FoldersEditCreateListener(FoldersEditActivity activity, EditText text) {
        this.activity = activity;
        this.input = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StringUtils.hideSoftInput(input);

        String name = input.getText().toString().trim();

        // Whitespace-only input counts as empty. On this branch the method neither dismisses the
        // dialog nor dispatches anything.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(activity.getApplicationContext(), R.string.fold_name_empty_err,
                    Toast.LENGTH_SHORT).show();
        } else {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            // The dialog is dismissed before the request is dispatched, and the name sent is the
            // trimmed text.
            dialog.dismiss();
            TaskDispatcher.runSingleStringRequest(activity, name);
        }
    }

}
