/*
 * Click handler that opens ChoiceContactsActivity with from 1 and the upload flag set, and waits
 * for its result under request code 317.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

class OrgUploadCardsPickContactsListener implements View.OnClickListener {
    final OrgUpLoadlCardsToCardPoolActivity activity;

    OrgUploadCardsPickContactsListener(OrgUpLoadlCardsToCardPoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChoiceContactsActivity.class);
        intent.putExtra("from", 1);
        intent.putExtra("upload", true);
        activity.startActivityForResult(intent, 317);
    }
}
