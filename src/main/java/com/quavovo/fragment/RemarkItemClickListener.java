/*
 * List item taps matter only in the adapter's select mode. There each tap flips that row's
 * selection and updates the count in the action mode title.
 */
package com.quavovo.fragment;

import android.view.View;
import android.widget.AdapterView;

class RemarkItemClickListener implements AdapterView.OnItemClickListener {

	final RemarkListFragment owner;

	RemarkItemClickListener(RemarkListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 选择模式下切换选中状态
		if (owner.remarkAdapter.isSelectMode()) {
			owner.remarkAdapter.toggleItem(position);
			owner.refreshActionTitle();
		}
	}

}
