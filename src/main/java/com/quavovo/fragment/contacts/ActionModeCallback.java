/*
 * Runs the contact list's multi-select action bar mode, working only through ContactListFragment's
 * package-visible fields. The framework calls onCreateActionMode, which adds a "check all" item
 * backed by one reusable checkbox and shows the bottom popup. It then calls onPrepareActionMode,
 * which pulls the header up by headerOffset, turns off pull-to-refresh and collapses any expanded
 * row. onDestroyActionMode reverses each of these, leaves edit mode, and clears
 * fragment.actionMode.
 */
package com.quavovo.fragment.contacts;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;

class ActionModeCallback implements ActionMode.Callback {
	
	final ContactListFragment fragment;

	ActionModeCallback(ContactListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode,
			Menu menu) {
		//移除actionbar背景占位	
		LinearLayout header = fragment.headerView;
		int offset = header.getPaddingTop();
		// Pulling the header up makes its padding negative, so a later prepare call sees a value
		// below zero and skips it. For example, with headerOffset 50 the padding goes 0 to -50
		// once.
		if (offset >= 0) {//确保只减一次，因为会重复进入
			header.setPadding(0, -fragment.headerOffset, 0, 0);
		}
		fragment.refreshLayout.setEnabled(false);
		if (fragment.adapter != null && fragment.adapter.hasExpanded()) {
			fragment.adapter.collapseExpanded();
		}
		// Returning false tells the framework the menu was not changed by this prepare pass.
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		//还原actionbar背景占位
		fragment.headerView.setPadding(0, 0, 0, 0);
		fragment.refreshLayout.setEnabled(true);
		fragment.setSelectAllChecked(false);
		if (fragment.adapter != null && fragment.adapter.isEditMode()) {
			fragment.adapter.setEditMode(false);
		}
		fragment.dismissPopup();
		// Clearing the reference lets the next long press start a fresh mode, and makes
		// updateActionTitle return early.
		fragment.actionMode = null;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		MenuItem selectAllItem = menu.add(Menu.NONE, Menu.FIRST, 0,
				fragment.getResources().getString(R.string.check_all));
		// The checkbox is created on the first action mode only and then reused, so its tag and
		// listener are set once.
		if (fragment.selectAllBox == null) {
			fragment.selectAllBox = new CheckBox(fragment.context);
			fragment.selectAllBox.setBackgroundResource(R.drawable.actionbar_menu_selector);
			fragment.selectAllBox.setButtonDrawable(R.drawable.actionbar_checkbox_selector);
			fragment.selectAllBox.setMinimumHeight(QuavovoApplication.actionbarHeight);
			fragment.selectAllBox.setMinimumWidth(QuavovoApplication.actionbarWidth);
			// Tag 334 is the value CheckedChangeListener switches on to treat changes as
			// select-all.
			fragment.selectAllBox.setTag(Integer.valueOf(334));
			fragment.selectAllBox.setOnCheckedChangeListener(fragment.checkedListener);
		}
		MenuItemCompat.setActionView(selectAllItem, fragment.selectAllBox);
		MenuItemCompat.setShowAsAction(selectAllItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		fragment.showPopup();
		return true;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}
	
}
