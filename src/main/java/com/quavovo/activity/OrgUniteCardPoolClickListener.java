/*
 * Click handler keyed by view tag. Tag 335 sends one request through TaskDispatcher for each
 * selected card, and sends nothing when no card is selected. Tag 513 reopens the card pool list
 * for the same company, clearing the activities above it, and finishes this one.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

import com.quavovo.model.ContactSummary;
import com.quavovo.navigation.TaskDispatcher;

import java.util.ArrayList;

class OrgUniteCardPoolClickListener implements View.OnClickListener {
    final OrgUniteCardPoolCardsActivity activity;

    OrgUniteCardPoolClickListener(OrgUniteCardPoolCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch((Integer) view.getTag()) {
            case 335: {
                ArrayList<ContactSummary> selected = activity.adapter
                        .getSelectedCards();
                // A null selection and an empty one both return early, so no request is sent.
                if(selected == null || selected.size() == 0) {
                    return;
                }
                for(int i = 0; i < selected.size(); i++) {
                    ContactSummary card = selected.get(i);
                    // Each card's url, tags and phone go to the merge request (1607).
                    TaskDispatcher.runCompanyMemberRequest(activity,
                            card.getUrl(), card.getTags(), card.getPhone());
                }
                break;
            }
            case 513:
                Intent cardsList = new Intent(activity,
                        OrgCardPoolCardsListActivity.class);
                cardsList.putExtra("company", activity.company);
                // FLAG_ACTIVITY_CLEAR_TOP reuses a list instance already on the back stack instead
                // of stacking a second one.
                cardsList.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(cardsList);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
