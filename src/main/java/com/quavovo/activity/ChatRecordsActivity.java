/*
 * Pages through message records kept in the local database from QuavovoApplication.getDatabase().
 * onStart chooses queryMode from the intent extras. When chatfromid is non-empty, loadPageCount
 * counts the matching records, opens the last page and calls loadRecords, which fetches up to 10
 * rows for currentPage. The prev, next and clean buttons share ChatRecordsClickListener through
 * tags 318, 310 and 333, and page-field edits go to PageNumberWatcher. Dialog 333 asks before
 * deleteRecords removes the mode's records, recounts the pages and sends the close broadcast.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.adapter.ChatRecordAdapter;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.CardData;
import com.quavovo.view.CustomAlertBuilder;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;

import java.util.ArrayList;

/**
 * 消息记录界面
 *
 */
public class ChatRecordsActivity extends BaseActivity {

	private ListView recordsList;

	/**
	 * chatFromId scopes every query. chatId is read only in mode 1 and contactCardId only in mode
	 * 2.
	 */
	private String chatId, chatFromId, contactCardId;

	private ArrayList<CardData> records = new ArrayList<CardData>();
	private ChatRecordAdapter adapter;
	private ImageButton prevButton, nextButton;
	private TextView cleanButton;
	private TextView countText;
	/**
	 * Set to this in onCreate.
	 */
	private com.quavovo.activity.ChatRecordsActivity self;
	// 消息记录查询方式，0：全部；1：按发送者；2：按联系人名片
	private int queryMode = 0;
	private ActionBar actionBar;
	EditText pageEdit;
	/**
	 * currentPage is 1-based while records exist and 0 when there are none. pageCount is the
	 * record total divided by 10, rounded up.
	 */
	int currentPage = 0, pageCount;
	// 删除提醒对话框
	AlertDialog deleteDialog;

	View.OnClickListener clickListener = new ChatRecordsClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_records);
		self = this;
		initViews();
		initEvents();
	}

	@Override
	protected void onStart() {
		super.onStart();
		chatFromId = getIntent().getStringExtra("chatfromid");
		// A contactcardid extra wins over a senderId extra when both are present.
		if (getIntent().hasExtra("contactcardid")) {
			queryMode = 2;
			contactCardId = getIntent().getStringExtra("contactcardid");
		} else if (getIntent().hasExtra(ParamKeys.senderId)) {
			queryMode = 1;
			chatId = getIntent().getStringExtra(ParamKeys.senderId);
		} else
			queryMode = 0;
		// With an empty chatfromid, nothing is counted or loaded and the list stays empty.
		if (!TextUtils.isEmpty(chatFromId))
			loadPageCount();
	}

	private void loadPageCount() {
		// 消息一页个数
		int pageSize = 10;
		String text = getString(R.string.message_count);

		// 得到消息总数，计算页数
		switch (queryMode) {
		case 0:
			// Ceiling division: 25 records give (25+9)/10 = 3 pages, 10 records give 1 page and 0
			// records give 0 pages.
			pageCount = (QuavovoApplication.getDatabase().countRecords(
					chatFromId)
					+ pageSize - 1)
					/ pageSize;
			break;
		case 1:
			pageCount = (QuavovoApplication.getDatabase().countSenderRecords(
					chatFromId, chatId)
					+ pageSize - 1)
					/ pageSize;
			break;
		case 2:
			pageCount = (QuavovoApplication.getDatabase().countCardRecords(
					chatFromId, contactCardId)
					+ pageSize - 1)
					/ pageSize;
			break;
		default:
			break;
		}

		String s = String.format(text, pageCount);
		countText.setText(s);
		// Opens on the last page. With 3 pages, currentPage becomes 3, next is disabled and prev
		// is enabled.
		currentPage = pageCount;
		pageEdit.setText("" + currentPage);
		// With no records there is nothing to clear, so the clean button is hidden.
		if (pageCount == 0) {
			cleanButton.setVisibility(View.INVISIBLE);
			prevButton.setEnabled(false);
			nextButton.setEnabled(false);
		} else if (pageCount == 1) {
			prevButton.setEnabled(false);
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(false);
			prevButton.setEnabled(true);
		}
		loadRecords();
	}

	private void loadRecords() {
		switch (queryMode) {
		case 0:
			// The query takes a 0-based page index, so page 3 is passed as 2. With zero pages, -1
			// is passed.
			records = QuavovoApplication.getDatabase().queryRecords(
					chatFromId, currentPage - 1, 10);
			break;
		case 1:
			records = QuavovoApplication.getDatabase().querySenderRecords(
					chatFromId, chatId, currentPage - 1, 10);
			break;
		case 2:
			records = QuavovoApplication.getDatabase().queryCardRecords(
					chatFromId, contactCardId, currentPage - 1, 10);
			if( records != null ){
				for(int k = 0; k < records.size(); k++){
					CardData cardData = records.get(k);
					// In contact-card mode, each record's bookId is overwritten with its groupName
					// before the records reach the adapter.
					cardData.bookId = cardData.groupName;
				}
			}
			break;
		default:
			break;
		}

		// A null query result leaves the adapter showing its earlier items.
		if (records != null)
			adapter.setItems(records);
	}

	@Override
	public void setData(int taskId, TaskData task) {
	}

	@Override
	protected void initEvents() {
		prevButton.setTag(Integer.valueOf(318));
		prevButton.setOnClickListener(clickListener);
		nextButton.setTag(Integer.valueOf(310));
		nextButton.setOnClickListener(clickListener);
		cleanButton.setTag(Integer.valueOf(333));
		cleanButton.setOnClickListener(clickListener);
		pageEdit.addTextChangedListener(new PageNumberWatcher(this));
	}

	/**
	 * Clamps currentPage into 0..pageCount and sets the arrows. The page argument is used only
	 * when currentPage lies strictly between 1 and pageCount. For example, with pageCount 5 and
	 * currentPage 3, currentPage becomes page and both arrows are enabled.
	 */
	protected void updateButtons(int page) {
		if (currentPage <= 0) {
			currentPage = 0;
			prevButton.setEnabled(false);
			nextButton.setEnabled(pageCount > 0);
		} else if (currentPage >= pageCount) {
			currentPage = pageCount;
			prevButton.setEnabled(true);
			nextButton.setEnabled(false);
		} else {
			if (currentPage == 1) {
				if (pageCount == 1)
					nextButton.setEnabled(false);
				else
					nextButton.setEnabled(true);
				prevButton.setEnabled(false);
			} else {
				currentPage = page;
				prevButton.setEnabled(true);
				nextButton.setEnabled(true);
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int dialogId) {
		CustomAlertBuilder builder = new CustomAlertBuilder(this);
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.view_alert_common, null);
		TextView messageView = (TextView) contentView.findViewById(R.id.message_tv);
		switch (dialogId) {
		// Uses the same id as the clean button's tag.
		case 333:
			builder.setTitle(R.string.message_records_del);
			messageView.setText(R.string.message_records_del_hint);
			builder.setNegativeButton(R.string.delete,
					new ChatRecordsConfirmListener(this));
			builder.setPositiveButton(R.string.cancel, new ChatRecordsCancelListener(this));
			deleteDialog = builder.create();
			deleteDialog.setView(contentView, 0, 0, 0, 0);
			return deleteDialog;
		default:
			return super.onCreateDialog(dialogId);
		}
	}

	/**
	 * Deletes the stored rows for the current mode and empties the in-memory list and adapter.
	 * loadPageCount then recounts, which normally gives 0 pages and hides the clean button, and
	 * the close broadcast is sent last.
	 */
	protected void deleteRecords() {
		switch (queryMode) {
		case 0:
			QuavovoApplication.getDatabase().deleteRecords(chatFromId);
			break;
		case 1:
			QuavovoApplication.getDatabase().deleteSenderRecords(chatFromId, chatId);
			break;
		case 2:
			QuavovoApplication.getDatabase().deleteCardRecords(chatFromId, contactCardId);
			break;
		default:
			break;
		}
		records.clear();
		adapter.setItems(records);

		loadPageCount();

		sendCloseBroadcast();
	}

	protected void jumpToPage() {
		// 输入最大页码计算
		currentPage = Integer.valueOf(pageEdit.getText().toString().trim());
		if (pageCount == 0) {
			currentPage = 0;
			prevButton.setEnabled(false);
			nextButton.setEnabled(false);
		} else if (pageCount == 1) {
			currentPage = 1;
			prevButton.setEnabled(false);
			nextButton.setEnabled(false);
		} else if (pageCount > 1) {
			// With more than one page, an entry of 1 or less is clamped to 1. With 4 pages, an
			// entry of 9 becomes 4, with prev enabled and next disabled.
			if (currentPage <= 1) {
				currentPage = 1;
				prevButton.setEnabled(false);
				nextButton.setEnabled(false);
			} else if (currentPage >= pageCount) {
				currentPage = pageCount;
				prevButton.setEnabled(true);
				nextButton.setEnabled(false);
			} else {
				prevButton.setEnabled(true);
				nextButton.setEnabled(true);
			}
		}

		// updateButtons re-derives the arrows from the clamped page. With 4 pages and page 1, it
		// enables next and disables prev, which replaces the both-disabled state set above.
		updateButtons(currentPage);

		loadRecords();
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.message_records);

		recordsList = (ListView) findViewById(R.id.records_lv);
		prevButton = (ImageButton) findViewById(R.id.prev_ib);
		nextButton = (ImageButton) findViewById(R.id.next_ib);
		pageEdit = (EditText) findViewById(R.id.page_et);
		countText = (TextView) findViewById(R.id.count_tv);
		cleanButton = (TextView) findViewById(R.id.clean_btn);
		adapter = new ChatRecordAdapter(this);
		recordsList.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null)
			adapter = null;
		if (records != null) {
			records.clear();
			records = null;
		}
		if (deleteDialog != null)
			deleteDialog = null;
	}
}
