package com.quavovo.activity;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;

import com.quavovo.app.QuavovoApplication;

/**
 * Builds the check-all box for the selection action mode and clears the selection when the mode
 * ends.
 */
class RemarkActionModeCallback implements ActionMode.Callback{
	final RemarkMoreActivity activity;
	RemarkActionModeCallback(RemarkMoreActivity act){
		activity = act;
	}
	
	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		activity.titleText = activity.getString(R.string.choice_card_sum);
		activity.subtitleText = activity.getString(R.string.remark_choice);
		// False reports the menu unchanged; only the title strings are refreshed here.
		return false;
	}
	
	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Cleared so the next long press starts a new action mode.
		activity.actionMode = null;

		// setChecked fires the box's listener only if the box was checked.
		activity.checkAllBox.setChecked(false);
		activity.clearSelection();
	}
	
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		MenuItem item = menu.add(Menu.NONE,Menu.FIRST, 0, activity.getResources().getString(R.string.check_all));
		// The box is built once and reused by every later action mode.
		if(activity.checkAllBox == null){
			activity.checkAllBox = new CheckBox(activity.mContext);
			activity.checkAllBox.setBackgroundResource(R.drawable.actionbar_menu_selector);
			activity.checkAllBox.setButtonDrawable(R.drawable.actionbar_checkbox_selector);
			activity.checkAllBox.setMinimumHeight(QuavovoApplication.actionbarHeight);
			activity.checkAllBox.setMinimumWidth(QuavovoApplication.actionbarWidth);
			// RemarkCheckAllListener acts only on tag 334.
			activity.checkAllBox.setTag(Integer.valueOf(334));
			activity.checkAllBox.setOnCheckedChangeListener(activity.checkAllListener);
		}
		activity.setActionViewAlways(item, activity.checkAllBox);
		activity.updateMenu();
		
		return true;
	}
	
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		// Menu clicks are not handled here; check-all works through the box's own listener.
		return false;
	}
}
