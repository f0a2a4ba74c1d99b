/*
 * Handles the select-all checkbox. Checking it enables the OK button, and either state is passed
 * to the adapter to select or clear every row.
 */
package com.quavovo.activity;

import android.widget.CompoundButton;

class OrgHierarchyChoiceCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final OrgHierarchyChoiceAcitvity activity;

    OrgHierarchyChoiceCheckedChangeListener(OrgHierarchyChoiceAcitvity acitvity) {
        this.activity = acitvity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking never disables the button here.
        if(isChecked && !activity.okButton.isEnabled()) {
            activity.okButton.setEnabled(true);
        }
        // If the adapter is not yet set, toggling the box leaves the rows untouched.
        if(activity.adapter != null) {
            activity.adapter.selectAll(isChecked);
        }
    }
}
