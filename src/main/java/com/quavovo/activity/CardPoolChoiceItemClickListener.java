/*
 * Handles taps in the client-choice list, whose rows are ImageInfo nodes. A node with nonzero
 * height drills down by loading its children through loadDepartment and retitling the screen. For
 * a zero-height node, the activity's fromType picks the action: 0 toggles the row's check box and
 * the adapter's checked set, 1 with width 10 or 11 drills down like a container, and anything else
 * opens the card detail screen.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.quavovo.model.CardDetail;
import com.quavovo.model.ImageInfo;

class CardPoolChoiceItemClickListener implements AdapterView.OnItemClickListener {
	final OrgCardPoolChoiceClientActivity activity;

	CardPoolChoiceItemClickListener(OrgCardPoolChoiceClientActivity activ) {
		activity = activ;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Existing selection marks are cleared and redrawn before the tapped node becomes
		// currentNode.
		activity.adapter.deselectAll();
		activity.adapter.notifyDataSetChanged();
		activity.currentNode = activity.cards.get(position);
		if(activity.currentNode.height == 0){
			if (activity.fromType == 0) {
				// Assumes the row view is a RelativeLayout whose third child is the check box; any
				// other row layout throws a ClassCastException here.
				CheckBox check = (CheckBox) ((RelativeLayout)view).getChildAt(2);
				if(check.isChecked()){
					activity.adapter.removeChecked(activity.currentNode.url, activity.currentNode.title);
					activity.okButton.setEnabled(false);
				}else{
					activity.adapter.addChecked(activity.currentNode.url, activity.currentNode.title);
					activity.okButton.setEnabled(true);
				}
				// The box is flipped only after the adapter update, so isChecked above still
				// reflects the state before the tap.
				check.setChecked(!check.isChecked());
			} else if (activity.fromType == 1
					&& (activity.currentNode.width == 10
					|| activity.currentNode.width == 11)) {
				activity.navState = 0;
				//加载下级列表
				activity.loadDepartment(activity.currentNode.url);
				//标题变动
				if(TextUtils.isEmpty(activity.currentNode.title)){
					activity.setTitle(R.string.t_organization_text_unclassifiedcontacts);
				}else{
					activity.updateTitle(activity.currentNode.title);
				}
			} else {
				// 打开名片详情
				ImageInfo image = activity.cards.get(position);
				CardDetail card = new CardDetail();
				card.setJob(image.url);
				card.setSortKey(image.title);
				card.setPrimaryName(image.remark);
				card.setStarLevel(image.top);
				Intent intent = new Intent();
				intent.setClass(activity, MipianInfoOtherActivity.class);
				intent.putExtra("cardinfo", card);
				intent.putExtra("userId", image.url);
				intent.putExtra("from", 2);
				intent.putExtra("company", activity.company);
				activity.startActivity(intent);
			}
		}else{
			activity.navState = 0;
			//加载下级列表
			activity.loadDepartment(activity.currentNode.url);
			//标题变动
			activity.updateTitle(activity.currentNode.title);
		}
	}
}
