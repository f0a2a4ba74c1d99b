/*
 * Reacts to any check-state change by reloading the choice screen's list; the new checked value
 * itself is ignored.
 */
package com.quavovo.activity;

import com.quavovo.view.OnStateChangedListener;

// 状态变化时更新列表
class CardPoolChoiceCallback implements OnStateChangedListener{
	final OrgCardPoolChoiceClientActivity activity;

	CardPoolChoiceCallback(OrgCardPoolChoiceClientActivity activ) {
		activity = activ;
	}

	@Override
	public void onStateChanged(boolean check) {
		activity.refreshList();
	}

}
