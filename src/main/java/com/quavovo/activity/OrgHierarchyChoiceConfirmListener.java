/*
 * Confirm-button handler for the department choice screen. It builds an OrgRelation from the group
 * name, the selected departments and the company id. In from mode 1 it instead saves the first
 * selected department as an approver Attribute in the database, returns that Attribute as the
 * activity result and finishes. Otherwise the relation goes through TaskDispatcher: a new one is
 * created when groupId is empty, and the existing one is updated otherwise.
 */
package com.quavovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.Attribute;
import com.quavovo.model.Department;
import com.quavovo.model.OrgRelation;
import com.quavovo.navigation.TaskDispatcher;

class OrgHierarchyChoiceConfirmListener implements View.OnClickListener {
    final OrgHierarchyChoiceAcitvity activity;

    OrgHierarchyChoiceConfirmListener(OrgHierarchyChoiceAcitvity acitvity) {
        this.activity = acitvity;
    }

    @Override
    public void onClick(View v) {
        OrgRelation orgRelation = new OrgRelation();
        orgRelation.groupName = activity.groupName;
        orgRelation.members = activity.adapter.getSelectedContacts();
        orgRelation.companyId = activity.company.id;
        // From mode 1 returns only the first selected row, and does nothing if nothing is
        // selected.
        if(activity.fromMode == 1) {
            if (activity.adapter.getSelectedContacts().isEmpty()) {
                return;
            }
            Department dept = activity.adapter.getSelectedContacts().get(0);
            Attribute attr = new Attribute();
            attr.name = activity.company.id;
            attr.value = dept.id;
            attr.type = dept.name;
            attr.extra = dept.code;
            
            // The approver is written to the database before the result is set, so it is stored
            // even if the caller ignores the result.
            QuavovoApplication.getDatabase().saveApprover(attr);
            Intent data = new Intent();
            data.putExtra("data", attr);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            // A null groupId and an empty one both lead to creation.
            if(TextUtils.isEmpty(activity.groupId)) {
                TaskDispatcher.createOrgRelation(activity, orgRelation);
            } else {
                // groupId is set only on the update path; a created relation leaves it unset.
                orgRelation.groupId = activity.groupId;
                TaskDispatcher.updateOrgRelation(activity, orgRelation);
            }
            
        }
    }
}
