/*
 * Tag 310 saves. Tags 700 to 702 open NameCodeActivity and pass the tag both as the type extra and
 * as the request code, so the result comes back under the same tag.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

class SelectCellNumberCodeClickListener implements View.OnClickListener{
	final SelectCellNumberCodeActivity activity;
	SelectCellNumberCodeClickListener(SelectCellNumberCodeActivity act){
		activity=act;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		int tag = (Integer) v.getTag();
		switch(tag){
		case 310:
			activity.onSave();
			break;
		case 700:
		case 701:
		case 702:
			intent = new Intent(activity, NameCodeActivity.class);
			intent.putExtra("type", tag);
			switch (tag) {
			case 701:
				// 701 and 702 also send the current country or province when it is not null; 700
				// never sends data.
				if(activity.country!=null)
					intent.putExtra("data", activity.country);
				break;
			case 702:
				if(activity.province!=null)
					intent.putExtra("data", activity.province);
				break;
			}
			activity.startActivityForResult(intent, tag);
			break;
		}

	}
}
