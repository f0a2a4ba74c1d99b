package com.quavovo.activity;

import android.view.View;

import com.quavovo.view.SelectListener;

class ReceiverVisibilityListener implements SelectListener
{
	final SendMessageActivity activity;

	ReceiverVisibilityListener(SendMessageActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Index 0 falls through to 4, so both hide the foot view; 8 and every other index show it.
	 */
	@Override
	public void onSelected(int index)
	{
		switch (index)
		{
		case 0:
			
		case 4:
			activity.footView.setVisibility(View.GONE);
			break;
		case 8:
			activity.footView.setVisibility(View.VISIBLE);
			break;
		default:
			activity.footView.setVisibility(View.VISIBLE);
			break;
		}
	}

}
