/*
 * Click handler that marks its row as the adapter's selection and then passes the card's note to
 * the adapter's openAttachment.
 */
package com.quavovo.adapter;

import android.view.View;

import com.quavovo.model.CardData;

class SelectClickListener implements View.OnClickListener {

    final ChatAdapter owner;
    private final CardData contact;
    private final int position;

    SelectClickListener(ChatAdapter adapter, int position, CardData contact) {
        this.owner = adapter;
        this.position = position;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        owner.selectedPosition = position;
        owner.openAttachment(contact.note);
    }

}
