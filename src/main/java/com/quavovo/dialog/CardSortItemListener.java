/*
 * Records each tapped row of CardSortDialog as the adapter's selected index. The dialog stays
 * open, and CardSortOkListener reads this index later.
 */
package com.quavovo.dialog;

import android.content.DialogInterface;

import com.quavovo.adapter.SortTypeAdapter;

class CardSortItemListener implements DialogInterface.OnClickListener{

	final CardSortDialog dialog;

	private final SortTypeAdapter adapter;
	
	CardSortItemListener(CardSortDialog dialog, SortTypeAdapter adapter){
		this.dialog = dialog;
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.setSelectedIndex(which);
	}
	
}
