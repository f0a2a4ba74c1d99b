/*
 * Opens the money row's option dialog when the option label is clicked, the same action as a click
 * on the icon.
 */
package com.quavovo.view.docitem;

import android.view.View;

class MoneyTypeClickListener implements View.OnClickListener {

    final MoneyDocItemView owner;

    MoneyTypeClickListener(MoneyDocItemView docItemView) {
        owner = docItemView;
    }

    @Override
    public void onClick(View v) {
        owner.openOptionDialog();
    }
}
