/*
 * Opens ShakeRcvdReqActivity when the clicked view's Integer tag is 232 and ignores every other
 * tag. A view without an Integer tag fails the cast.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

class ShakeResultClickListener implements View.OnClickListener
{
	final ShakeResultActivity activity;

	ShakeResultClickListener(ShakeResultActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		int tag = ((Integer) v.getTag()).intValue();
		switch (tag)
		{
		case 232:
			Intent intent = new Intent(this.activity, ShakeRcvdReqActivity.class);
			this.activity.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
