/*
 * Dispatches clicks by the view's integer tag; tag 122 resets page to 1 before doSearch, so the
 * search starts over from the first page.
 */
package com.quavovo.activity;

import android.view.View;

class GroupSearchTagClickListener implements View.OnClickListener {
    final GroupSearchActivity activity;

    GroupSearchTagClickListener( GroupSearchActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onClick(View v) {

		// A view without an Integer tag would fail this cast.
		int tag = (Integer) v.getTag();
		switch (tag) {
		// 搜索
		case 122:
			activity.page = 1;
			activity.doSearch();
			break;
		}
	}
}
