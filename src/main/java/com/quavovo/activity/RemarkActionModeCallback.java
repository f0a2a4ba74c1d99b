/*
 * Drives the selection action mode on the remark list. Creating the mode adds a select-all menu
 * item backed by a checkbox and puts the activity into edit mode. Destroying it unchecks the box
 * and leaves edit mode. The checkbox is built only while selectAllBox is null, so later action
 * modes reuse it.
 */
package com.quavovo.activity;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;

import com.quavovo.app.QuavovoApplication;

class RemarkActionModeCallback implements ActionMode.Callback{
	final RemarkMoreActivity activity;
	RemarkActionModeCallback(RemarkMoreActivity act){
		activity = act;
	}
	
	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Fills selectedFormat and noneText from string resources and returns false, which tells
		// the framework the menu was not changed.
		activity.selectedFormat = activity.getString(R.string.choice_card_sum);
		activity.noneText = activity.getString(R.string.remark_choice);
		return false;
	}
	
	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Clearing actionPanel lets RemarkItemLongClickListener start a fresh action mode on the
		// next long press.
		activity.actionPanel = null;

		activity.selectAllBox.setChecked(false);
		activity.exitEditMode();
	}
	
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		MenuItem item = menu.add(Menu.NONE,Menu.FIRST, 0, activity.getResources().getString(R.string.check_all));
		if(activity.selectAllBox == null){
			activity.selectAllBox = new CheckBox(activity.mContext);
			activity.selectAllBox.setBackgroundResource(R.drawable.actionbar_menu_selector);
			activity.selectAllBox.setButtonDrawable(R.drawable.actionbar_checkbox_selector);
			activity.selectAllBox.setMinimumHeight(QuavovoApplication.actionbarHeight);
			activity.selectAllBox.setMinimumWidth(QuavovoApplication.actionbarWidth);
			// RemarkCheckAllListener switches on this tag to recognise the select-all box.
			activity.selectAllBox.setTag(Integer.valueOf(334));
			activity.selectAllBox.setOnCheckedChangeListener(activity.checkedListener);
		}
		activity.setActionViewAlways(item, activity.selectAllBox);
		activity.enterEditMode();
		activity.updateActionMode();
		
		return true;
	}
	
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}
}
