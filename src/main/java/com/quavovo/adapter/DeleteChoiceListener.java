/*
 * Deletes the adapter entry at the position captured at bind time, then redraws. When the list
 * becomes empty it calls the adapter's callback with false.
 */
package com.quavovo.adapter;

import android.view.View;

class DeleteChoiceListener implements View.OnClickListener {
	
	final CardUploadChoiceAdapter owner;
	private final int position;
	
	DeleteChoiceListener(CardUploadChoiceAdapter parent, int position) {
		
		this.owner = parent;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		owner.items.remove(position);
		owner.notifyDataSetChanged();
		
		if (owner.items.size() == 0)
			owner.callback.onEmptyChanged(false);
	}
}
