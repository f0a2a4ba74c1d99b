/*
 * Button handler for the alias dialog. It stores the trimmed name in cardKey. An empty name shows
 * a hint toast and keeps the dialog open; any other name closes the dialog and updates the card.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.quavovo.view.CustomToast;

class PreviewNameDialogListener implements DialogInterface.OnClickListener {
    final PreviewActivity activity;
    private final EditText nameInput;

    PreviewNameDialogListener(PreviewActivity activity, EditText nameInput) {
        this.activity = activity;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Because the text is trimmed first, input made only of spaces counts as empty.
        activity.cardKey = nameInput.getText().toString().trim();
        if(TextUtils.isEmpty(activity.cardKey)) {
            CustomToast.makeCustomTextResource(activity.getApplicationContext(),
                    R.string.preview_card_name_hint, 0).show();
        } else {
            activity.aliasDialog.dismiss();
            activity.updateCard();
        }
    }
}
