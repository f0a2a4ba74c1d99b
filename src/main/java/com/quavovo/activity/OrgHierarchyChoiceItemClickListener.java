package com.quavovo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quavovo.model.Department;

class OrgHierarchyChoiceItemClickListener implements AdapterView.OnItemClickListener {
    final OrgHierarchyChoiceAcitvity activity;

    OrgHierarchyChoiceItemClickListener(OrgHierarchyChoiceAcitvity acitvity) {
        this.activity = acitvity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.currentDepartment = (Department) activity.adapter.getItem(position);
        // Type 0 rows toggle their selection. Type 1 rows open that department's children, and
        // other types do nothing.
        if(activity.currentDepartment.type == 0) {
            activity.adapter.toggleSelection(position);
            // Confirm stays enabled only while at least one row is selected.
            if(activity.adapter.getSelectedList().size() > 0) {
                if(!activity.confirmButton.isEnabled()) {
                    activity.confirmButton.setEnabled(true);
                }
            } else {
                if(activity.confirmButton.isEnabled()) {
                    activity.confirmButton.setEnabled(false);
                }
            }
        } else if(activity.currentDepartment.type == 1) {
            // Paging is reset before the load, so the child list starts at its first page.
            activity.pageIndex = 0;
            activity.loadDepartment(activity.currentDepartment.id);
        }
    }
}
