/*
 * Recolors the text row's name after each edit. When minLength is 1, the name is red while the
 * trimmed input is empty and blue otherwise; in other cases it is always blue.
 */
package com.quavovo.view.docitem;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.quavovo.activity.R;

class TextColorWatcher implements TextWatcher {

    final TextDocItemView owner;

    TextColorWatcher(TextDocItemView textDocItemView) {
        owner = textDocItemView;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (owner.item.minLength == 1) {
            // Input of only spaces counts as empty here, so a required row stays red.
            if(!TextUtils.isEmpty(owner.inputField.getText().toString().trim())){
                owner.nameView.setTextColor(owner.getResources().getColor(R.color.textblue));
            } else {
                owner.nameView.setTextColor(owner.getResources().getColor(R.color.red));
            }
        } else {
            owner.nameView.setTextColor(owner.getResources().getColor(R.color.textblue));
        }
    }
}
