/*
 * Passes a department checkbox change on to the adapter's callback when one is set. It sends only
 * the checked value and leaves checkedSet unchanged.
 */
package com.quavovo.adapter;

import android.widget.CompoundButton;

/**
 * 部门列表(选择管理员)的选定状态改变事件监听
 * 
 * 
 */
class DepartmentCheckListener implements CompoundButton.OnCheckedChangeListener {
	final DepartmentChoiceAdapter adapter;

	DepartmentCheckListener(DepartmentChoiceAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (adapter.callback != null) {
			adapter.callback.onStateChanged(isChecked);
		}
	}
}
