/*
 * Opens MipianInfoOtherActivity for a tapped card row, passing the CardDetail as cardinfo with
 * viewfromtype 12; section rows are skipped. The row position doubles as the request code, so a
 * result can be tied back to that row.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quavovo.model.CardDetail;

class ShakeRcvdReqItemClickListener implements AdapterView.OnItemClickListener{

	final ShakeRcvdReqActivity activity;

	ShakeRcvdReqItemClickListener(ShakeRcvdReqActivity activity)
	{
		this.activity = activity;
	}

	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (this.activity.adapter.isSectionRow(position))
			return;
		Intent intent = new Intent(this.activity, MipianInfoOtherActivity.class);
		intent.putExtra("cardinfo", (CardDetail)this.activity.adapter.getItem(position));
		intent.putExtra("viewfromtype", 12);
		this.activity.startActivityForResult(intent, position);
	}

}
