/*
 * Tab change handler that acts only on the newly checked tab. It switches the activity to the type
 * in that tab's tag when that type differs from the current one.
 */
package com.quavovo.activity;

import android.widget.CompoundButton;

class RegisterTabCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterFragmentActivity activity;

    RegisterTabCheckedListener(RegisterFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The callback for the tab being unchecked is ignored, so each change switches the type
        // only once.
        if(isChecked) {
            int id = (Integer) buttonView.getTag();
            if(activity.type != id) {
                activity.switchType(id);
            }
        }
    }
}
