/*
 * Shows the new account's mid after registration and offers binding a phone, a mail address or
 * skipping, through one click listener told apart by the tags 405, 406 and 501. The current
 * account is read before initViews because the congratulation text is formatted with its mid. Back
 * and home are swallowed, and a request 0 result with RESULT_OK passes RESULT_OK on and finishes
 * the screen.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.quavovo.data.DataHelper;
import com.quavovo.model.CardStyle;
import com.quavovo.view.preference.SegmentItem;

public class RegisterSuccActivity extends BaseActivity {
	/** 添加绑定拓展联系方式 */
	private SegmentItem mbnoItem, mailItem, laterItem;
	/** 米片名片 */
	private CardStyle cardInfo;
	/** 米片号 */
	String mid;
	String cardCode;
	Intent intent = null;

	/** 操作栏 */
	private ActionBar actionBar;
	/** 米片号 */
	private TextView midText;
	View.OnClickListener clickListener = new RegisterSuccClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_succ);

		cardInfo = DataHelper.getCurrentAccount();
		mid = cardInfo.getFontName();
		cardCode = cardInfo.getSubtitle();

		initViews();
		initEvents();
		initCloseReceiver();
	}

	/**
	 * Returns true for every key, not just back, so no key event reaches default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽按键，不允许返回
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				this.finish();
			}
		}
	}

	@Override
	protected void initEvents() {
		mbnoItem.setTag(405);
		mbnoItem.setOnClickListener(clickListener);
		mailItem.setTag(406);
		mailItem.setOnClickListener(clickListener);
		laterItem.setTag(501);
		laterItem.setOnClickListener(clickListener);
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.register_success);

		String midInfo = String.format(getResources().getString(
				R.string.congratulate), mid);
		midText = (TextView) findViewById(R.id.bind_mid);
		midText.setText(midInfo);
		mbnoItem = (SegmentItem) findViewById(R.id.bind_mbno);
		mbnoItem.setTitle(R.string.bind_mbno);
		mailItem = (SegmentItem) findViewById(R.id.bind_mail);
		mailItem.setTitle(R.string.bind_mailbox);
		laterItem = (SegmentItem) findViewById(R.id.bind_later);
		laterItem.setTitle(R.string.bind_no);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Home is consumed without navigating, matching the blocked keys.
		case android.R.id.home:
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
