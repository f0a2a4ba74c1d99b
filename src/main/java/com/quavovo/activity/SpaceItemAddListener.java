/*
 * When a category is picked from the dialog's list, saves it to DiyTabDatabase, inserts it into
 * spaceItems, rebuilds the grid's DragGridAdapter from that list and closes the dialog.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quavovo.adapter.DragGridAdapter;
import com.quavovo.database.DiyTabDatabase;
import com.quavovo.model.SpaceCategory;

class SpaceItemAddListener implements AdapterView.OnItemClickListener
{
	final SpaceActivity activity;

	SpaceItemAddListener(SpaceActivity activity)
	{
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		SpaceCategory item = (SpaceCategory) parent.getItemAtPosition(position);
		// add item
		DiyTabDatabase.getInstance(activity.mContext).saveDiyTab(item);
		// Inserting at size() - 1 puts the item before the current last entry. For example, in a
		// 4-item list it goes to index 3, so the old last entry stays at the end.
		activity.spaceItems.add(activity.spaceItems.size() - 1, item);
		activity.adapter = new DragGridAdapter(activity.mContext, activity.spaceItems);
		activity.gridView.setAdapter(activity.adapter);
		// dismiss dialog
		activity.dialog.dismiss();
	}

}
