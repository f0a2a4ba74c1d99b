/*
 * Handles long presses on list rows and ignores them while refreshing, on the header, or on
 * section rows. In ordinary folders (type 1) it starts the multi-select action mode if none is
 * open, switches the adapter to edit mode and checks the pressed row. In other folders, phone
 * entries either show a hint toast or open the parent fragment's item dialog. Returning true
 * consumes the press, so no click is delivered after it.
 */
package com.quavovo.fragment.contacts;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.quavovo.activity.R;
import com.quavovo.fragment.main.MipianFragment;
import com.quavovo.model.CardDetail;
import com.quavovo.view.CustomToast;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final ContactListFragment fragment;
	
	ItemLongClickListener(ContactListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (fragment.refreshLayout != null && fragment.refreshLayout.isRefreshing()) {
			return false;
		}
		
		if (position == 0 && fragment.listView.getHeaderViewsCount() > 0) {
			return false;
		}
		
		position = position - fragment.listView.getHeaderViewsCount();
		// Set before the section-row check, so it holds the pressed index on every path past the
		// header test.
		fragment.clickedPosition = position;
		
		if (fragment.adapter.isSectionRow(position))
			return false;
		
		if (fragment.folderType == 1) {
			if (fragment.actionMode == null) {
				// The hosting activity must be an ActionBarActivity, or this cast throws.
				fragment.actionMode = ((android.support.v7.app.ActionBarActivity) fragment.getActivity()).startSupportActionMode(fragment.actionCallback);
			}
			fragment.adapter.setEditMode(true);
			fragment.adapter.setChecked2(position, true);
			fragment.updateActionTitle();
		} else {// 显示操作项
			CardDetail card = (CardDetail) fragment.adapter.getItem(position);

			// Other folders only act on phone entries (sendFlag 3). Numbers starting "+", "00" or
			// "(+" get the hint toast instead of the item dialog.
			if (card != null && card.sendFlag == 3) {
				// The share URL must be non-null for the prefix checks.
				String phone = card.getShareUrl();
				if (phone.startsWith("+") || phone.startsWith("00") || phone.startsWith("(+")) {
					CustomToast.makeCustomTextResource(fragment.context,
							R.string.hint_set_noneed, Toast.LENGTH_LONG).show();
					return true;
				}
				// The parent fragment must be a MipianFragment, or the cast throws.
				MipianFragment home = (MipianFragment) fragment.getParentFragment();
				home.showItemDialog(313);
			}
		}
		
		return true;
	}
}
