package com.quavovo.activity;

import android.view.View;

class SortCardClickListener implements View.OnClickListener
{
	final SortCardActivity activity;

	SortCardClickListener(SortCardActivity paramSortCardActivity)
	{
		this.activity = paramSortCardActivity;
	}

	/**
	 * Any click confirms the sort; the view tag is not read.
	 */
	public void onClick(View paramView)
	{
		this.activity.saveOrder();
	}
}
