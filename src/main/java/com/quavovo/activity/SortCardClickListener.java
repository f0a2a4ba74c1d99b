/*
 * Any click on a view with this listener saves the card order through
 * SortCardActivity.saveOrder().
 */
package com.quavovo.activity;

import android.view.View;

class SortCardClickListener implements View.OnClickListener
{
	final SortCardActivity activity;

	SortCardClickListener(SortCardActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.saveOrder();
	}
}
