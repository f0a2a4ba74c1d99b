/*
 * Ignores section rows; for any other row it stores that row's model in resultContact before
 * deciding whether to finish.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quavovo.model.ModelItem;

class NameCodeItemClickListener implements AdapterView.OnItemClickListener {
	final NameCodeActivity activity;
	
	NameCodeItemClickListener(NameCodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (!activity.adapter.isSectionRow(position)) {
			activity.resultContact = ((ModelItem) activity.adapter.getItem(position)).model;
			// Confirmation dialog 700 appears only in type 700, when a code was supplied and the
			// chosen entry's code differs from it.
			if (activity.type == 700
					&& activity.hasCode
					&& !activity.resultContact.code
							.equals(activity.code)) {
				activity.showDialog(700);
			} else {
				activity.finishWithResult();
			}
		}
	}
}
