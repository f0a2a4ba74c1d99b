/*
 * Hosts one ContactChoiceView of type 0 filling fold_layout, plus an OK button tagged 310 that
 * ChoiceFoldClickListener handles. After the views exist, loadTitle reads ParamKeys.type: 0 or a
 * missing extra gives the invite-by-card title, and any other value gives the choose-card title.
 * Server replies passed to setData are ignored.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quavovo.view.ContactChoiceView;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;

/**
 * 文件夹名片选择界面
 *
 */
public class ChoiceFoldActivity extends BaseActivity {

	private LinearLayout foldLayout;
	com.quavovo.view.ContactChoiceView foldView;
	private Button okButton;
	private ActionBar actionBar;
	// 入口
	private int fromType = 0;

	View.OnClickListener clickListener = new ChoiceFoldClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_fold);
		initViews();
		initEvents();
		// Has to run after initViews, because it uses the actionBar that initViews assigns.
		loadTitle();
	}

	private void loadTitle() {
		if (getIntent().hasExtra(ParamKeys.type)) {
			fromType = getIntent().getIntExtra(ParamKeys.type, 0);
		}
		if (fromType == 0) {
			actionBar.setTitle(R.string.group_invite_via_mipian);
		} else {
			actionBar.setTitle(R.string.choice_card);
		}
	}

	@Override
	public void setData(int taskId, TaskData task) {
	}

	@Override
	protected void initEvents() {
		okButton.setTag(Integer.valueOf(310));
		okButton.setOnClickListener(clickListener);
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		foldLayout = (LinearLayout) findViewById(R.id.fold_layout);
		// Always type 0, whatever fromType turns out to be.
		foldView = new ContactChoiceView(this, 0);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The choice view's content fills the whole container in both directions.
		foldLayout.addView(foldView.getContentView(), lp);
		okButton = (Button) findViewById(R.id.ok_btn);
	}
}
