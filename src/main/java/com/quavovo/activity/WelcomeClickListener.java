/*
 * Click handler for the welcome screen that picks an action from the view's Integer tag: 310 opens
 * login, 501 runs the activity's onEnterClick, 502 opens registration, and other tags are ignored.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

/**
 * OnClickListener implementation for the WelcomeActivity.
 * Opens login or registration, or runs the welcome screen's entry action.
 */
class WelcomeClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    WelcomeClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int type = (Integer) v.getTag();
        Intent intent;
        switch (type) {
            case 310:
                // Intents are built from the activity's context field rather than from the
                // activity itself.
                intent = new Intent(activity.context, LoginActivity.class);
                activity.startActivity(intent);
                break;
            case 501:
                activity.onEnterClick();
                break;
            case 502:
                intent = new Intent(activity.context, RegisterFragmentActivity.class);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
