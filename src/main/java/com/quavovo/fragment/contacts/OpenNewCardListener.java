/*
 * OK button handler for the no-card prompt. It opens the new card screen with the dispatcher's
 * context.
 */
package com.quavovo.fragment.contacts;

import android.content.Intent;
import android.view.View;

import com.quavovo.activity.NewMiPianActivity;

class OpenNewCardListener implements View.OnClickListener{
    final SessionActionHandler dispatcher;

    OpenNewCardListener(SessionActionHandler dispatcher){
        this.dispatcher=dispatcher;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(dispatcher.context, NewMiPianActivity.class);
        dispatcher.context.startActivity(intent);
    }
}
