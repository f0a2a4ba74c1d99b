/*
 * Keeps the select-all checkbox in step with the adapter's report of whether every row is now
 * selected.
 */
package com.quavovo.activity;

import com.quavovo.adapter.SelectionListener;

class OrgHierarchyChoiceCheckSync implements SelectionListener {
    final OrgHierarchyChoiceAcitvity activity;

    OrgHierarchyChoiceCheckSync(OrgHierarchyChoiceAcitvity acitvity) {
        this.activity = acitvity;
    }

    @Override
    public void onAllSelectedChanged(boolean allselected) {
        if(allselected != activity.selectAllBox.isChecked()) {
            activity.selectAllBox.setChecked(allselected);
        }
    }
}
