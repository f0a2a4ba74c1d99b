/*
 * OK button handler for the send-card confirmation. It posts an IndexedItemEvent with the card
 * count and the target card to the default EventBus, and whichever subscriber gets that event does
 * the sending.
 */
package com.quavovo.fragment.contacts;

import android.view.View;

import com.quavovo.event.payload.IndexedItemEvent;
import com.quavovo.model.CardDetail;

class SendCardListener implements View.OnClickListener{

    final SessionActionHandler dispatcher;
    private final int cardCount;
    private final CardDetail contact;

    SendCardListener(SessionActionHandler dispatcher, int cardCount, CardDetail contact){
       this.dispatcher=dispatcher;
        this.cardCount=cardCount;
        this.contact=contact;
    }

    @Override
    public void onClick(View v) {
        de.greenrobot.event.EventBus.getDefault().post(new IndexedItemEvent(cardCount, contact));
    }
}
