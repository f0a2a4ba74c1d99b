/*
 * Admin button handler for GroupFragment's list rows. It reads the CardInfo at the clicked
 * position from the fragment's adapter and opens GroupAdminActivity with the row's cardId as
 * "groupid".
 */
package com.quavovo.fragment.main;

import android.content.Intent;

import com.quavovo.activity.GroupAdminActivity;
import com.quavovo.adapter.AdminClickListener;
import com.quavovo.model.CardInfo;

/**
 * <p>Description: 打开群管理页面</p>
 */
 class GroupAdminListener implements AdminClickListener {
	 final GroupFragment fragment;

	GroupAdminListener(GroupFragment owner) {
		fragment = owner;
	}
	 
	@Override
	public void onAdminClick(int position) {
		CardInfo cardInfo = (CardInfo)fragment.adapter.getItem(position);
		Intent intent = new Intent(fragment.getActivity(), GroupAdminActivity.class);
		intent.putExtra("groupid", cardInfo.cardId);
		// The row's viewCount field carries the group type here, passed on as "type".
		intent.putExtra("type", cardInfo.viewCount);
		fragment.startActivity(intent);
	}
 }
