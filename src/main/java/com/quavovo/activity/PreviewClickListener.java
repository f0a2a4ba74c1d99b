/*
 * Click handler for the preview screen, keyed by view tag. Tag 403 closes the screen. Tag 512
 * shows dialog 512 when previewType is 0 and otherwise uploads the card directly. Tag 510 flips
 * the card view to its next face when that view exists.
 */
package com.quavovo.activity;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {
    final PreviewActivity activity;

    PreviewClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = (Integer) v.getTag();
        switch(id) {
            case 403:
                activity.finish();
                break;
            case 512:
                if(activity.previewType == 0) {
                    activity.showDialog(512);
                } else {
                    activity.uploadCard();
                }
                break;
            case 510:
                if(activity.cardView != null) {
                    activity.cardView.showNextFace();
                }
                break;
            default:
                break;
        }
    }
}
