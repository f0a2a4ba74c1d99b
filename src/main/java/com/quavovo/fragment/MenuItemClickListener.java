/*
 * Handles a choice in CardDetailFragment's options dialog for one piece of text. It dismisses the
 * dialog first, then copies the text, opens the card view's modify dialog, or inserts the text as
 * a contact.
 */
package com.quavovo.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quavovo.activity.R;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final CardDetailFragment owner;
    private final String text;

    MenuItemClickListener(CardDetailFragment owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {

        owner.optionsDialog.dismiss();

        final String opt = owner.optionsAdapter
                .getItem(position);

        // Labels are compared with the current resource strings, so the adapter's items must come
        // from the same resources. A label that matches none of them does nothing.
        if (opt.equals(owner.getResources().getString(
                R.string.message_copy))) {
            owner.copyToClipboard(text);
        } else if(opt.equals(owner.getResources().getString(
                R.string.edit))){
            owner.cardView.showModifyDialog();
        } else if (opt
                .equals(owner.getResources().getString(
                        R.string.t_card_details_insert_contact))) {
            owner.insertContact(text);
        }
    }
}
