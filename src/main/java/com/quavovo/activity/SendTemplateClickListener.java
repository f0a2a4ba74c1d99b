/*
 * Dispatches SendTemplateActivity clicks by Integer view tag. Tag 310 validates the receiver
 * input, then sends the template if contacts are checked, or otherwise shows the no-receiver
 * toast. Tag 317 opens ChoiceFoldActivity with type 1 under request code 317, so the result can be
 * matched back to this button.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quavovo.view.CustomToast;
import com.manager.task.constant.ParamKeys;

class SendTemplateClickListener implements View.OnClickListener {
	final SendTemplateActivity activity;

	SendTemplateClickListener(SendTemplateActivity activity)
	{
		this.activity = activity;

	}

	public void onClick(View v)
	{
		int viewTag = (Integer)v.getTag();
		switch (viewTag)
		{
		case 310:
        	if(this.activity.receiverView.validateInput(false))
        	{
                if (this.activity.hasCheckedContacts())
                    this.activity.sendTemplate();
                else
                    CustomToast.makeCustomTextResource(this.activity, R.string.message_no_receiver, Toast.LENGTH_SHORT).show();
        	}
			break;
		case 317:
			Intent intent = new Intent(this.activity.mContext,ChoiceFoldActivity.class);
			intent.putExtra(ParamKeys.type, 1);
			this.activity.startActivityForResult(intent, 317);
			break;
		default:
			break;
		}
	}

}
