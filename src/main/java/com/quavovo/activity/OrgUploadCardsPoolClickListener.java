/*
 * Click handler that opens the client choice screen for the company, passes the current card list
 * as the listfold extra, and then finishes this activity.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class OrgUploadCardsPoolClickListener implements View.OnClickListener {
    final OrgUpLoadlCardsToCardPoolActivity activity;

    OrgUploadCardsPoolClickListener(OrgUpLoadlCardsToCardPoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, OrgCardPoolChoiceClientActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("company", activity.company);
        // putExtra needs the cast to Serializable. The cast throws if the list's runtime type is
        // not serializable.
        intent.putExtra("listfold", (Serializable) activity.cardList);
        activity.startActivity(intent);
        activity.finish();
    }
}
