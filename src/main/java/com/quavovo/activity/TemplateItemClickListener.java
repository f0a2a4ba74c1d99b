/*
 * Stores the tapped template record in selectedTemplate, closes the dialog, then calls
 * applyTemplate. The record is stored before that call, which takes no argument.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quavovo.model.ShareRecord;

class TemplateItemClickListener implements AdapterView.OnItemClickListener {
	final MipianEditActivity activity;
	
	TemplateItemClickListener(MipianEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		activity.selectedTemplate = (ShareRecord) activity.templateAdapter.getItem(position);
		activity.dialog.dismiss();
		activity.applyTemplate();
	}
}
