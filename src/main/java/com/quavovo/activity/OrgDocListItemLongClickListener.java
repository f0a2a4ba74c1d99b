/*
 * Long-pressing a document row stores its position in removePosition and shows a confirm dialog
 * tagged "hint", whose OK button gets a delete confirm listener holding the same position.
 * Returning true consumes the long press, so no ordinary item click follows it.
 */
package com.quavovo.activity;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;

import com.quavovo.dialog.ConfirmDialog;

// 长按删除
class OrgDocListItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final OrgDocListActivity activity;

	OrgDocListItemLongClickListener(OrgDocListActivity activ) {
		activity = activ;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.removePosition = position;
		FragmentManager fragmentManager = activity
				.getSupportFragmentManager();
		ConfirmDialog confirmDialog = ConfirmDialog
				.newInstance(
						activity.getString(R.string.t_organization_doc_delete_content),
						R.string.t_organization_doc_delete_title);
		confirmDialog.show(fragmentManager, "hint");
		confirmDialog.setOkListener(new OrgDocListDeleteConfirmListener(this, position));
		return true;
	}

}
