/*
 * Dispatches RemarkListFragment's button clicks by view tag. Tag 336 opens RemarkAddActivity with
 * the card and company, 504 (the list footer) runs loadRemarks, and 518 asks to delete the checked
 * records.
 */
package com.quavovo.fragment;

import android.content.Intent;
import android.view.View;

import com.quavovo.activity.RemarkAddActivity;

class RemarkButtonClickListener implements View.OnClickListener {
	final RemarkListFragment owner;

	RemarkButtonClickListener(RemarkListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int type = (Integer) v.getTag();
		if (336 == type) {
			Intent addRemark = new Intent(owner.context, RemarkAddActivity.class);
			addRemark.putExtra("cardinfo", owner.cardInfo);
			addRemark.putExtra("company", owner.company);
			owner.startActivityForResult(addRemark,
					507);
		} else if (504 == type) {
			owner.loadRemarks();
		} else if (518 == type) {
			owner.showDeleteDialog();
		}
	}

}
