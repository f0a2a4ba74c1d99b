/*
 * Runs a two-page manual entry flow. Tag 298 slides from the first page to the second, tag 299
 * slides back, and tag 310 checks the pages before opening the preview for a result. Each swap
 * makes the incoming page visible and clickable, animates both pages and updates the action bar
 * title.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.quavovo.view.CustomToast;

class NewViaManuallyClickListener implements View.OnClickListener {
	final NewViaManuallyActivity activity;
	
	NewViaManuallyClickListener(NewViaManuallyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		int tag = (Integer) v.getTag();
		switch (tag) {
			case 298:
				activity.secondView.setVisibility(View.VISIBLE);
				activity.secondView.setClickable(true);
				activity.secondView.setAnimation(AnimationUtils.loadAnimation(activity
						.getApplicationContext(), R.anim.push_right_in));
				activity.firstView.setVisibility(View.GONE);
				activity.firstView.setAnimation(AnimationUtils.loadAnimation(activity
						.getApplicationContext(), R.anim.push_left_out));

				activity.actionBar.setTitle(R.string.manually_second);
				break;
			case 299:
				activity.firstView.setVisibility(View.VISIBLE);
				activity.firstView.setClickable(true);
				activity.firstView.setAnimation(AnimationUtils.loadAnimation(activity
						.getApplicationContext(), R.anim.push_left_in));
				activity.secondView.setVisibility(View.GONE);
				activity.secondView.setAnimation(AnimationUtils.loadAnimation(activity
						.getApplicationContext(), R.anim.push_right_out));

				activity.actionBar.setTitle(R.string.manually_first);
				break;
			case 310:
				// The preview opens when the first page's collectItems returns true and the second
				// page either validates or has no items, so an empty second page never blocks it.
				if (activity.firstView.collectItems(true)) {
					if(activity.secondView.collectAndValidate(true) || activity.secondView.getItemSize() <= 0){
						Intent intent = new Intent(activity, PreviewActivity.class);
						intent.putExtra("type", activity.type);
						activity.startActivityForResult(intent, 0);
					}
				}else{
					//第一页必须填一些内容，才能进行下一页
					if(activity.firstView.getItemSize() == 0){
						CustomToast.makeCustomTextResource(activity.mContext,
								R.string.make_mi_input_empty, 0)
							.show();
					}
				}
				break;
		}
	}
}
