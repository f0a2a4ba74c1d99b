/*
 * Passes the adapter's empty-state flag as given to the upload button's enabled state, so the
 * button follows that flag directly.
 */
package com.quavovo.activity;

import com.quavovo.adapter.ChoiceEmptyListener;

class OrgUploadCardsEnableListener implements ChoiceEmptyListener {
    final OrgUpLoadlCardsToCardPoolActivity activity;

    OrgUploadCardsEnableListener(OrgUpLoadlCardsToCardPoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmptyChanged(boolean empty) {
        activity.uploadButton.setEnabled(empty);
    }
}
