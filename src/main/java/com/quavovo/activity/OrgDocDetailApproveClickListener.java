/*
 * Handles the confirm button of the approval choice dialog. With the first radio button checked,
 * the user picks who approves next: from the company's stored approver list when the database has
 * any, otherwise from the organization hierarchy with "from" 1; both return under request code
 * 1002. Any other choice sends the document's decision request at once with value 1 and no
 * message. The dialog is dismissed in every case.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.Attribute;
import com.quavovo.navigation.TaskDispatcher;
import com.manager.task.core.TaskDataCallback;

import java.io.Serializable;
import java.util.List;

class OrgDocDetailApproveClickListener implements DialogInterface.OnClickListener {

	final OrgDocDetailActivity activity;
	private final RadioGroup choiceGroup;

	OrgDocDetailApproveClickListener(OrgDocDetailActivity activity, RadioGroup choiceGroup) {
		this.activity = activity;
		this.choiceGroup = choiceGroup;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (((RadioButton) choiceGroup.getChildAt(0)).isChecked()) {
			List<Attribute> list = QuavovoApplication.getDatabase().getApprovers(activity.company.id);
			if (list != null && list.size() != 0) {
				Intent intent = new Intent(activity, OrgSelectApproverActivity.class);
				intent.putExtra("list", (Serializable) list);
				intent.putExtra("company", activity.company);
				activity.startActivityForResult(intent, 1002);
			} else {
				Intent intent = new Intent(activity, OrgHierarchyChoiceAcitvity.class);
				intent.putExtra("company", activity.company);
				intent.putExtra("from", 1);
				activity.startActivityForResult(intent, 1002);
			}
		} else {
			TaskDispatcher.runStringFiveRequest((TaskDataCallback) activity, activity.company.id, activity.orgDoc.docId, (String) null,
					1, (String) null);
		}
		activity.dialog.dismiss();
	}

}
