/*
 * Confirm handler for renaming a folder. It trims the typed name and rejects an empty one with a
 * toast. An unchanged name sends nothing; any other name is sent with the parent id in a
 * RequestOptions.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.quavovo.model.RequestOptions;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.StringUtils;

class FoldersEditRenameListener implements DialogInterface.OnClickListener {

    private final EditText input;
    private final String parentId;
    private final String oldName;
    final FoldersEditActivity activity;

    FoldersEditRenameListener(FoldersEditActivity activity, EditText text, String old, String parentId) {
        this.activity = activity;
        this.input = text;
        this.oldName = old;
        this.parentId = parentId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StringUtils.hideSoftInput(input);

        String newName = input.getText().toString().trim();

        // On empty input only the toast shows, and the activity's dialog is left open.
        if (TextUtils.isEmpty(newName)) {
            Toast.makeText(activity.getApplicationContext(), R.string.fold_name_empty_err, Toast.LENGTH_SHORT).show();
        } else {
            // The comparison is case-sensitive and uses the trimmed text. Old "Work" with input "
            // Work " sends nothing, while "work" is sent. In both cases the dialog closes.
            if (!newName.equals(oldName)) {
                RequestOptions options = new RequestOptions();
                // The parent id goes into the name field and the new name into url. This matches
                // the adapter, which shows a folder's url as its label.
                options.setName(parentId);
                options.setUrl(newName);
                TaskDispatcher.runFolderRenameRequest(activity, options);
            }

            activity.dialog.dismiss();
            return;
        }
    }

}
