/*
 * Drives the selection action mode of RemarkListFragment. Creating the mode adds a select-all
 * checkbox to the bar and shows the delete button, and preparing it loads the title strings.
 * Ending it clears the fragment's actionMode, unchecks the box and leaves select mode.
 */
package com.quavovo.fragment;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;

class RemarkActionModeCallback implements android.support.v7.view.ActionMode.Callback {

	final RemarkListFragment owner;

	RemarkActionModeCallback(RemarkListFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onPrepareActionMode(android.support.v7.view.ActionMode mode,
			Menu menu) {
		// refreshActionTitle uses these strings. Returning false reports that the menu was not
		// changed.
		owner.titleFormat = owner.getString(R.string.choice_card_sum);
		owner.defaultTitle = owner.getString(R.string.remark_choice);
		return false;
	}

	@Override
	public void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
		// actionMode is cleared before the box is unchecked, so the refreshActionTitle call in the
		// check listener does nothing while the mode closes.
		owner.actionMode = null;
		owner.checkAll.setChecked(false);
		owner.hideSelectionButtons();
	}

	@Override
	public boolean onCreateActionMode(android.support.v7.view.ActionMode mode,
			Menu menu) {
		MenuItem checkbox = menu.add(Menu.NONE, 1, Menu.NONE,
				owner.getResources().getString(R.string.check_all));
		// 全选选框
		if (owner.checkAll == null) {
			// The checkbox is built once and reused by later action modes; RemarkCheckListener
			// reacts only to tag 334.
			owner.checkAll = new CheckBox(owner.context);
			owner.checkAll
					.setBackgroundResource(R.drawable.actionbar_menu_selector);
			owner.checkAll.setButtonDrawable(R.drawable.actionbar_checkbox_selector);
			owner.checkAll
					.setMinimumHeight(QuavovoApplication.actionbarHeight);
			owner.checkAll
					.setMinimumWidth(QuavovoApplication.actionbarWidth);
			owner.checkAll.setTag(334);
			owner.checkAll.setOnCheckedChangeListener(owner.checkListener);
		}
		android.support.v4.view.MenuItemCompat.setActionView(checkbox, owner.checkAll);
		android.support.v4.view.MenuItemCompat.setShowAsAction(checkbox,
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		owner.showSelectionButtons();
		return true;
	}

	@Override
	public boolean onActionItemClicked(android.support.v7.view.ActionMode mode,
			MenuItem item) {
		return false;
	}

}
