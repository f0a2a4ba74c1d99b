/*
 * Shows the remarks attached to one card in a list, lets the user check some and delete them after
 * a confirmation dialog, and asks the server for more when scrolling stops on the footer. The card
 * comes from the launching intent in onCreate, and every onResume reloads its remarks through
 * DataHelper into RemarkAdapter. Server replies arrive in setData by sequence number: a delete
 * reply reloads the list, and a counter reply either starts a timestamp sync for the card's job or
 * reloads. actionPanel, selectAllBox, selectedFormat and noneText are not assigned in this class,
 * and the code here only touches them while actionPanel is non-null.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.view.ActionMode;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavovo.adapter.RemarkAdapter;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CounterMap;
import com.quavovo.model.SyncRecord;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.CustomAlertBuilder;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多备注
 */
public class RemarkMoreActivity extends BaseActivity implements AbsListView.OnScrollListener {

	/**
	 * Starts null, and every use in this class checks actionPanel for null first, so the
	 * select-all box and title are only touched while it is set.
	 */
	CheckBox selectAllBox;
	ActionMode actionPanel;

	private ActionBar actionBar;
	private Button addButton, delButton;
	private ListView remarkList;
	private View footView;
	private ProgressBar loadProgress;
	private TextView progressText;

	/**
	 * Last list read for the card; a null or empty list makes refreshRemarks close the screen.
	 */
	private List<SyncRecord> remarks;
	/**
	 * Value returned to the caller under ParamKeys.remark; it starts at 0 and only a successful
	 * result for request 507 replaces it.
	 */
	private int resultCode = 0;

	CardDetail card;
	RemarkAdapter remarkAdapter;
	/**
	 * ListView position of the last visible row, counting the footer, which sits at position
	 * getCount(). Example: with 10 remarks, firstVisibleItem 5 and 6 visible rows give 5+6-1 = 10,
	 * so the footer is the last visible row.
	 */
	private int lastVisibleIndex;
	/**
	 * Only starts false in this class; onScrollStateChanged loads more only while it is true.
	 */
	private boolean hasMore = false;

	/**
	 * selectedFormat is filled with the checked count for the action mode title; noneText is the
	 * title when nothing is checked.
	 */
	String selectedFormat = null;
	String noneText = null;
	protected AlertDialog dialog;

	private String titleText = null;

	/**
	 * The listeners and the action mode callback are built once, at construction, and each holds
	 * this activity.
	 */
	AdapterView.OnItemLongClickListener longClickListener = new RemarkItemLongClickListener(this);

	AdapterView.OnItemClickListener itemClickListener = new RemarkItemClickListener(this);

	View.OnClickListener clickListener = new RemarkMoreClickListener(this);

	ActionMode.Callback actionModeCallback = new RemarkActionModeCallback(this);

	CompoundButton.OnCheckedChangeListener checkedListener = new RemarkCheckAllListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remark_more);

		// initViews must run first because initEvents and loadCardInfo both use the list, buttons,
		// footer and action bar it looks up.
		initViews();
		initEvents();
		loadCardInfo();
	}

	/**
	 * A serialized card under "cardinfo" wins over a lookup by "id"; with neither extra, or a null
	 * lookup, card stays null and the title is left unchanged.
	 */
	private void loadCardInfo() {
		if (getIntent().hasExtra("cardinfo")) {
			card = (CardDetail) getIntent().getSerializableExtra("cardinfo");
		} else if (getIntent().hasExtra("id")) {
			card = DataHelper.getCardById(getIntent().getStringExtra("id"));
		}
		if (card != null) {
			updateTitle();
		}
	}

	private void updateTitle() {
		// The title becomes the remark string, a middle dot and the sort key, or the remark string
		// alone when the key is null or empty.
		if (!TextUtils.isEmpty(card.getSortKey())) {
			actionBar.setTitle(getString(R.string.remark) + "·" + card.getSortKey());
		} else {
			actionBar.setTitle(R.string.remark);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so returning from another screen shows the current remarks.
		refreshRemarks();
	}

	private void refreshRemarks() {
		remarks = DataHelper.getDetailsOfCard(card);
		remarkAdapter.addRemarks(remarks);

		// Puts the footer back from the loading look set by requestMoreRemarks to its idle label.
		loadProgress.setVisibility(ProgressBar.GONE);
		progressText.setText(R.string.remark_more);

		// With no remarks left there is nothing to show, so any open action mode is closed and the
		// activity finishes.
		if (remarks == null || remarks.size() <= 0) {
			if (actionPanel != null) {
				actionPanel.finish();
			}
			finish(); // remark is vanished
		}

		// While the action mode is open, its select-all box and count title are recomputed for the
		// new list.
		if (actionPanel != null) {
			updateActionMode();
		}
	}

	@Override
	public void setData(int sequence, TaskData taskData) {
		int code = taskData.getReturnCode();

		// Return codes 0 and -80000 both count as success here; any other code goes to the base
		// class handler.
		if (code == 0 || code == -80000) {
			switch (sequence) {
			// delete remark
			case 1063:
			// Sequences 1063 and 1095 are both treated as a finished delete.
			case 1095:
				toast(R.string.remark_delete_succ);
				refreshRemarks();
				break;
			// The payload is a CounterMap; a non-zero counter for this card's job starts a
			// timestamp sync for that job, and otherwise the list is reloaded from local data.
			case 1094:
				CounterMap counters = (CounterMap) taskData.getPayload();
				if (counters != null && counters.getCounters().get(card.getJob()).longValue() != 0L) {
					TaskDispatcher.runTimestampSyncSingle(this, card.getJob());
				} else {
					refreshRemarks();
				}
				break;
			}
		} else {
			super.setData(sequence, taskData);
		}
	}

	@Override
	protected void initEvents() {
		remarkList.setOnScrollListener(this);
		remarkList.setOnItemClickListener(itemClickListener);
		remarkList.setOnItemLongClickListener(longClickListener);
		
		// Each view gets an integer tag and the same clickListener; the delete button's tag equals
		// the dialog id used by showDeleteDialog and onCreateDialog.
		addButton.setTag(336);
		addButton.setOnClickListener(clickListener);

		delButton.setTag(518);
		delButton.setOnClickListener(clickListener);

		footView.setTag(504);
		footView.setOnClickListener(clickListener);
	}

	/**
	 * The dialog opens only when at least one remark is checked; otherwise a toast asks the user
	 * to choose.
	 */
	protected void showDeleteDialog() {
		if (remarkAdapter.getCheckedRemarks().size() > 0) {
			showDialog(518);
		} else {
			toast(R.string.remark_choice);
		}
	}

	/**
	 * Does nothing unless the adapter is in select mode; then it swaps the delete button back to
	 * add and leaves select mode.
	 */
	protected void exitEditMode() {
		if (remarkAdapter != null && remarkAdapter.isSelectMode()) {
			delButton.setVisibility(View.GONE);
			addButton.setVisibility(View.VISIBLE);
			remarkAdapter.setSelectMode(false);
		}
	}

	/**
	 * Only swaps the buttons; turning on the adapter's select mode is left to the caller.
	 */
	protected void enterEditMode() {
		delButton.setVisibility(View.VISIBLE);
		addButton.setVisibility(View.GONE);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The message view is inflated anew on each call. For id 518, Delete is on the negative
		// button and Back on the positive one, and the built dialog is also kept in the dialog
		// field.
		AlertDialog.Builder dlgBuilder = new CustomAlertBuilder(this);
		View v = getLayoutInflater().inflate(R.layout.view_alert_common, null);
		TextView content = (TextView) v.findViewById(R.id.message_tv);

		switch (id) {
		case 518:
			dlgBuilder.setTitle(R.string.remark_del);
			content.setText(R.string.remark_delete_hint);
			dlgBuilder.setNegativeButton(R.string.delete, new RemarkDeleteClickListener(this));
			dlgBuilder.setPositiveButton(R.string.back, new RemarkMoreCancelListener(this));
			dialog = dlgBuilder.create();
			dialog.setView(v, 0, 0, 0, 0);
			return dialog;
		default:
			return super.onCreateDialog(id);
		}
	}

	/**
	 * Collects the device id of each checked remark and sends them all in one request for the
	 * card's job; the reply comes back through setData.
	 */
	protected void deleteSelectedRemarks() {
		List<String> ids = new ArrayList<String>();
		for (SyncRecord rec : remarkAdapter.getCheckedRemarks()) {
			ids.add(rec.getDeviceId());
		}
		TaskDispatcher.runStringListRequest(this, ids, card.getJob());
	}

	final void updateActionMode() {
		if (actionPanel != null) {
			selectAllBox.setChecked(remarkAdapter.isAllSelected());

			// Example: with 3 remarks checked the title is selectedFormat filled with 3, and with
			// none checked it is noneText.
			int count = remarkAdapter.getCheckedRemarks().size();

			if (count > 0) {
				titleText = String.format(selectedFormat, count);
			} else {
				titleText = noneText;
			}

			actionPanel.setTitle(titleText);
		}
	}

	@Override
	protected void initViews() {
		// set the action bar
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		remarkList = (ListView) findViewById(R.id.remark_lv);

		// The footer is inflated without a parent and added before setAdapter, which older Android
		// versions require; it shows the load state and is clickable through its tag.
		footView = LayoutInflater.from(this).inflate(R.layout.view_foot_remark, null);
		loadProgress = (ProgressBar) footView.findViewById(R.id.progressBar);
		progressText = (TextView) footView.findViewById(R.id.progress_tv);
		remarkList.addFooterView(footView);

		remarkAdapter = new RemarkAdapter(this);
		remarkList.setAdapter(remarkAdapter);

		addButton = (Button) findViewById(R.id.add_btn);
		delButton = (Button) findViewById(R.id.del_btn);
	}

	/**
	 * Always reports RESULT_OK with resultCode under ParamKeys.remark, even when that is still 0.
	 */
	protected void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra(ParamKeys.remark, resultCode);
		setResult(RESULT_OK, intent);

		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open action mode and finishes only on a later press; the key is
		// consumed in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (actionPanel != null) {
				actionPanel.finish();
			} else {
				finishWithResult();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Asks for more only when scrolling has stopped, the footer is the last visible row, and
		// hasMore is set.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex == remarkAdapter.getCount() && hasMore) {
			requestMoreRemarks();
		}
	}

	/**
	 * Starts a timestamp sync for the card's job and shows the footer as loading until
	 * refreshRemarks resets it.
	 */
	final void requestMoreRemarks() {
		TaskDispatcher.runTimestampSync(this, card.getJob());

		loadProgress.setVisibility(ProgressBar.VISIBLE);
		progressText.setText(R.string.communicating);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Only request 507 that comes back with RESULT_OK changes the value that finishWithResult
		// later returns.
		case 507:
			if (resultCode == RESULT_OK) {
				this.resultCode = data.getIntExtra(ParamKeys.remark, 0);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// 这个id位置固定,用于返回图标的点击Item索引
		case android.R.id.home:
			// The up arrow finishes with a result, as Back does when no action mode is open.
			finishWithResult();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
