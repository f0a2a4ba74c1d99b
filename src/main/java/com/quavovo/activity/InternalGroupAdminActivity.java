/*
 * Reuses the group admin screen as it is, except that after bindGroupInfo it hides the QR-code
 * invite and mipian items and removes two rows' footer lines.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.view.View;

public class InternalGroupAdminActivity extends GroupAdminActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void loadTitles() {
		super.loadTitles();
	}

	@Override
	protected void initViews() {
		super.initViews();

	}

	@Override
	protected void bindGroupInfo() {
		super.bindGroupInfo();
		// Runs after the base binding, so these settings override whatever the base set for these
		// rows.
		qrcodeInviteItem.setVisibility(View.GONE);
		mipianItem.setVisibility(View.GONE);
		inviteSecondItem.setFooterLineHeight(0);
		soundItem.setFooterLineHeight(0);// 底部线高度调为设0
	}
}
