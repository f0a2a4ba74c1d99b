/*
 * Applies a pick in the option dialog: it stores the chosen index on the money row, checks that
 * index in the adapter, shows the option's text on the label and dismisses the dialog.
 */
package com.quavovo.view.docitem;

import android.content.DialogInterface;

class OptionSelectListener implements DialogInterface.OnClickListener {

    final OptionDialogFragment owner;

    OptionSelectListener(OptionDialogFragment optionDialogFragment) {
        owner = optionDialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.selectedIndex = which;
        owner.owner.optionAdapter.checkItem(which);
        String text = String.valueOf(owner.owner.options.get(which).get("text"));
        owner.owner.setText(text);
        dialog.dismiss();
    }
}
