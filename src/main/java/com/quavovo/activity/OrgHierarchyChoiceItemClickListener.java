/*
 * Handles taps on the department choice list, and the tapped row becomes currentDepart. A type 0
 * row toggles its selection, and the OK button stays enabled only while at least one row is
 * selected. A type 1 row loads the departments under its id. A row of any other type does nothing.
 */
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
        activity.currentDepart = (Department) activity.adapter.getItem(position);
        if(activity.currentDepart.type == 0) {
            activity.adapter.toggleSelect(position);
            // Example: deselecting the only selected row leaves size 0, so the OK button is
            // disabled.
            if(activity.adapter.getSelectedContacts().size() > 0) {
                if(!activity.okButton.isEnabled()) {
                    activity.okButton.setEnabled(true);
                }
            } else {
                if(activity.okButton.isEnabled()) {
                    activity.okButton.setEnabled(false);
                }
            }
        } else if(activity.currentDepart.type == 1) {
            // navMode 0 before the load, so the child level is appended to the breadcrumb.
            activity.navMode = 0;
            activity.loadDeparts(activity.currentDepart.id);
        }
    }
}
