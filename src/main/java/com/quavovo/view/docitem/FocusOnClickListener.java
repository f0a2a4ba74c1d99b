/*
 * Moves focus to the text row's input field and shows the soft keyboard when the row is clicked.
 */
package com.quavovo.view.docitem;

import android.view.View;

import com.quavovo.util.StringUtils;

class FocusOnClickListener implements View.OnClickListener {

    final TextDocItemView owner;

    FocusOnClickListener(TextDocItemView textDocItemView) {
        owner = textDocItemView;
    }

    @Override
    public void onClick(View v) {
        owner.inputField.requestFocus();
        StringUtils.showKeyboard(owner.inputField);
    }
}
