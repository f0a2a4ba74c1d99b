package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

class ShakeResultClickListener implements View.OnClickListener
{
	final ShakeResultActivity activity;

	ShakeResultClickListener(ShakeResultActivity paramShakeResultActivity)
	{
		this.activity = paramShakeResultActivity;
	}

	public void onClick(View paramView)
	{
		int i = ((Integer) paramView.getTag()).intValue();
		switch (i)
		{
		// Tag 232 opens ShakeRcvdReqActivity; any other tag is ignored.
		case 232:
			Intent localIntent1 = new Intent(this.activity, ShakeRcvdReqActivity.class);
			this.activity.startActivity(localIntent1);
			break;
		default:
			break;
		}
	}

}
