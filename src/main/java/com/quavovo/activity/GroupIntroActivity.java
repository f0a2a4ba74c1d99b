/*
 * Edits a group's introduction text. The group id and the current introduction come from the
 * intent and fill the edit box. saveIntro sends a modify request only when the trimmed text
 * differs, and a successful 3030 result shows a toast, returns RESULT_OK to the caller and
 * finishes the screen.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavovo.model.CardInfo;
import com.quavovo.navigation.TaskDispatcher;
import com.manager.task.core.TaskData;

public class GroupIntroActivity extends BaseActivity {
	private String groupId = "";
	private String intro = "";
	private String which = "";
	private EditText introEt;
	private Button okButton;
	private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_intro);
		initViews();
		initEvents();
		// Runs after initViews, since it writes to the edit box and action bar that initViews
		// assigns.
		readExtras();
	}

	private void readExtras() {
		if (getIntent().hasExtra("intro")) {
			// The group id is read only together with an intro extra, so without one it stays
			// empty.
			groupId = getIntent().getStringExtra("id");
			intro = getIntent().getStringExtra("intro");
			if (!TextUtils.isEmpty(intro)) {
				introEt.setText(intro);
				// Places the cursor after the last character of the existing text.
				introEt.setSelection(intro.length());
			}
		}
		if (getIntent().hasExtra("which")) {
			which = getIntent().getStringExtra("which");
			// The caller-supplied which string becomes the title.
			actionBar.setTitle(which);
		}
	}

	@Override
	public void setData(int requestId, TaskData data) {
		if (data.getReturnCode() != 0) {
			super.setData(requestId, data);
			return;
		}
		switch (requestId) {
		case 3030:
			toast(R.string.group_intro_modify_succ);
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}

	View.OnClickListener clickListener = new GroupIntroClickListener(this);;

	@Override
	protected void initEvents() {
		okButton.setTag(310);
		okButton.setOnClickListener(clickListener);
	}

	/**
	 * @Title saveIntro
	 * @Description 保存
	 */
	protected void saveIntro() {
		String intro_new = introEt.getText().toString().trim();
		hideInput();
		// E.g. with an existing intro of abc, typed text " abc " trims to abc, so the screen just
		// closes and no request is sent. A null intro from the intent never equals the text, so in
		// that case a request is always sent.
		if (!intro_new.equals(intro)) {
			CardInfo group = new CardInfo();
			group.cardId = groupId;
			// Only the group id, and the new text in the mobile field, are set on the request
			// object.
			group.mobile = intro_new;
			TaskDispatcher.modifyGroup(this, group);
		} else {
			finish();
		}
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		introEt = (EditText) findViewById(R.id.intro_et);
		okButton = (Button) findViewById(R.id.ok_btn);
	}
}
