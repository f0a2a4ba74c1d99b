/*
 * Hides the soft keyboard on every scroll state change of the search results, including the return
 * to idle; per-frame scroll callbacks are left empty.
 */
package com.quavovo.activity;

import android.widget.AbsListView;

class CardPoolSearchScrollListener implements AbsListView.OnScrollListener {

	final OrgCardPoolCardsSearchActivity activity;

	CardPoolSearchScrollListener(OrgCardPoolCardsSearchActivity activ) {
		activity = activ;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.hideInput();
	}

	@Override
	public void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

}
