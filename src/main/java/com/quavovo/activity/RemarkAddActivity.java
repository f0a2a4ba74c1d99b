/*
 * Adds a text remark to a card, or contact history when a "company" PageData extra is present, and
 * sends it through TaskDispatcher.addRemark. The card comes from a serialized "cardinfo" extra or
 * else a lookup by "id". hasRemarkText must succeed before addRemark, since it creates the remark
 * object addRemark fills. Back and home return RESULT_OK with count under ParamKeys.remark, and a
 * successful 1064 or 3044 response finishes the screen.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.model.PageData;
import com.quavovo.model.SyncRecord;
import com.quavovo.navigation.TaskDispatcher;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;

public class RemarkAddActivity extends BaseActivity {
	/** 操作栏 */
	private ActionBar actionBar;
	/** 备注编辑框 */
	EditText remarkEdit;
	/** 可输入备注数量提示 */
	TextView numberText;
	/** 添加按钮 */
	private Button addButton;
	/** 增加备注的名片 */
	private CardDetail card;
	/** 备注对象 */
	private SyncRecord remark;
	/** 是否有新备注添加 */
	private int count = 0;
	/** 备注的最大字数 */
	int maxLength = 200;

	View.OnClickListener clickListener = new RemarkAddClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remark_add);

		initViews();
		initEvents();
		loadCard();
	}

	/**
	 * 获取携带的名片
	 */
	private void loadCard() {
		if (getIntent().hasExtra("cardinfo"))
			card = (CardDetail) getIntent().getSerializableExtra(
					"cardinfo");
		else if (getIntent().hasExtra("id"))
			card = DataHelper.getCardById(
					getIntent().getStringExtra("id"));
	}

	@Override
	public void setData(int requestId, TaskData taskData) {
		// Non-zero return codes go to the base class; success on other request ids is ignored.
		if (taskData.getReturnCode() != 0)
			super.setData(requestId, taskData);
		else {
			switch (requestId) {
			case 1064:
				finish();
				break;
			case 3044:
				finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 判断是否存在备注
	 * 
	 * @return true-存在，false-不存在
	 */
	final boolean hasRemarkText() {
		// The text is trimmed, so input of only spaces counts as no remark and leaves remark
		// unchanged.
		String remarkText = remarkEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(remarkText)) {
			remark = new SyncRecord();
			remark.setExtraInfo(remarkText);
			return true;
		}
		return false;
	}

	/**
	 * 添加备注
	 * 
	 * @param index
	 *            备注类型
	 */
	final void addRemark(int index) {
		// Without a company, the card's job field is the key id and the extra falls back to it
		// when the corporation is empty; e.g. a card with empty corporation and job "42" gets ids,
		// local path and extra all "42". Only ids and text are sent, with no section.
		if (getIntent().getSerializableExtra("company") == null) {
			if (card != null) {
				String keyId = card.getJob();

				remark.setIds(keyId);
				remark.setLocalPath(keyId);
				if (TextUtils.isEmpty(card.getCorporation()))
					remark.setExtra(keyId);
				else
					remark.setExtra(card.getCorporation());
				remark.setVersion(index);
				remark.setStatus(1001);

				hideInput();
				TaskDispatcher.addRemark(this, remark.getIds(), remark
						.getExtraInfo(), null);
			} else {
				toast(R.string.remark_add_err);
			}
		} else {
			// This branch sends the first section's id and expects both card and at least one
			// section to be present.
			PageData porgz = (PageData) getIntent()
					.getSerializableExtra("company");

			TaskDispatcher.addRemark(this, card.getJob(), remark
					.getExtraInfo(), porgz.sections.get(0).id);
		}
	}

	@Override
	protected void initEvents() {
		remarkEdit.addTextChangedListener(new RemarkTextWatcher(this));
		addButton.setTag(336);
		addButton.setOnClickListener(clickListener);
		numberText.setTag(333);
		numberText.setOnClickListener(clickListener);
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		remarkEdit = (EditText) findViewById(R.id.remark_et);
		numberText = (TextView) findViewById(R.id.number_tv);
		// The counter starts at maxLength, 200.
		numberText.setText(new StringBuilder(String.valueOf(maxLength))
				.toString());
		addButton = (Button) findViewById(R.id.add_btn);
		// The same company extra decides the title and hint here and the request in addRemark.
		if (getIntent().getSerializableExtra("company") == null) {
			actionBar.setTitle(R.string.remark_add);
		} else {
			actionBar
					.setTitle(R.string.t_organization_btn_addcontacthistory);
			remarkEdit
					.setHint(R.string.t_organization_btn_addcontacthistory);
		}
	}

	/**
	 * 界面返回
	 */
	protected void returnResult() {
		Intent intent = new Intent();
		intent.putExtra(ParamKeys.remark, count);
		setResult(RESULT_OK, intent);

		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back hides the keyboard and returns the result instead of the default finish, and the
		// event is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hideInput();
			returnResult();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			hideInput();
			returnResult();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
