/*
 * Click handler for the screen shown after registration, keyed by tag. Tags 405 and 406 open the
 * mobile or the mail binding screen, passing mid under the aid key and cardCode under the password
 * key, each for a result with request code 0. Tag 501 opens MainActivity with addCS set and then
 * finishes. Each built intent is kept in the activity's intent field.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

import com.manager.task.constant.ParamKeys;

class RegisterSuccClickListener implements View.OnClickListener {
    final RegisterSuccActivity activity;

    RegisterSuccClickListener(RegisterSuccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = (Integer) v.getTag();
        // Tags that are not listed fall through the switch and do nothing.
        switch(id) {
            case 405:
                activity.intent = new Intent(activity, BindMobileActivity.class);
                activity.intent.putExtra(ParamKeys.aid, activity.mid);
                activity.intent.putExtra(ParamKeys.password, activity.cardCode);
                activity.startActivityForResult(activity.intent, 0);
                break;
            case 406:
                activity.intent = new Intent(activity, BindMailActivity.class);
                activity.intent.putExtra(ParamKeys.aid, activity.mid);
                activity.intent.putExtra(ParamKeys.password, activity.cardCode);
                activity.startActivityForResult(activity.intent, 0);
                break;
            case 501:
                activity.intent = new Intent(activity, MainActivity.class);
                activity.intent.putExtra("addCS", true);
                activity.startActivity(activity.intent);
                activity.finish();
                break;
        }
    }
}
