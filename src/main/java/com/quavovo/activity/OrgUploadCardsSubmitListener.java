package com.quavovo.activity;

import android.view.View;

import com.quavovo.navigation.TaskDispatcher;

import java.util.ArrayList;

class OrgUploadCardsSubmitListener implements View.OnClickListener {
    final OrgUpLoadlCardsToCardPoolActivity activity;

    OrgUploadCardsSubmitListener(OrgUpLoadlCardsToCardPoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or empty card list sends nothing.
        if(activity.cardList != null && activity.cardList.size() > 0) {

            ArrayList<String> cardids = new ArrayList<String>();
            for(int i = 0; i < activity.cardList.size(); i++) {
                cardids.add(activity.cardList.get(i).getCardId());
            }
            // Cards always go to the company's first department (its departs, which the company
            // list reads into sections), so sections must not be empty.
            TaskDispatcher.runListStringsRequest(activity, activity.company.id, cardids,
                    activity.company.sections.get(0).departId, activity.clientId);
        }
    }
}
