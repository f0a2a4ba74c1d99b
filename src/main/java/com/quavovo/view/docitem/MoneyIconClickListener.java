/*
 * Opens the money row's option dialog when its icon is clicked, the same action as a click on the
 * label.
 */
package com.quavovo.view.docitem;

import android.view.View;

class MoneyIconClickListener implements View.OnClickListener {

    final MoneyDocItemView owner;

    MoneyIconClickListener(MoneyDocItemView docItemView) {
        owner = docItemView;
    }

    @Override
    public void onClick(View v) {
        owner.openOptionDialog();
    }
}
