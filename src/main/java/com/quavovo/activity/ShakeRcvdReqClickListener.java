/*
 * For a click on a view tagged 504, shows ShakeRcvdReqActivity's hint layout with the bind_unknow
 * text; other tags do nothing.
 */
package com.quavovo.activity;

import android.view.View;

class ShakeRcvdReqClickListener implements View.OnClickListener{

	final ShakeRcvdReqActivity activity;

	ShakeRcvdReqClickListener(ShakeRcvdReqActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		int tag = ((Integer)v.getTag()).intValue();
		switch (tag)
		{
		case 504:
			this.activity.hintLayout.setVisibility(View.VISIBLE);
			this.activity.hintText.setText(R.string.bind_unknow);
			break;
		default:
			break;
		}
	}

}
