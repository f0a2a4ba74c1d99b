package com.quavovo.activity;

import android.view.View;

class PowersWebClickListener implements View.OnClickListener {
    final PowerWebViewActivity activity;

    PowersWebClickListener(PowerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = (Integer) v.getTag();
        // Only tag 975 is handled: the loaded page opens in an external app.
        if(id == 975) {
            activity.webFragment.openCurrentUrl();
        }
    }
}
