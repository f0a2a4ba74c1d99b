package com.quavovo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quavovo.model.CardDetail;

class ShakeRcvdReqItemClickListener implements AdapterView.OnItemClickListener{

	final ShakeRcvdReqActivity activity;

	ShakeRcvdReqItemClickListener(ShakeRcvdReqActivity paramShakeRcvdReqActivity)
	{
		this.activity = paramShakeRcvdReqActivity;
	}

	
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		// Header rows are not cards, so clicking them opens nothing.
		if (this.activity.adapter.isSectionRow(paramInt))
			return;
		Intent localIntent = new Intent(this.activity, MipianInfoOtherActivity.class);
		localIntent.putExtra("cardinfo", (CardDetail)this.activity.adapter.getItem(paramInt));
		localIntent.putExtra("viewfromtype", 12);
		// The row position is the request code, so the result can be tied back to the clicked row.
		this.activity.startActivityForResult(localIntent, paramInt);
	}

}
