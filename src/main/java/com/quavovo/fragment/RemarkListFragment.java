/*
 * Lists a card's update records from the last seven days in pages of 20, with adding, reloading
 * and batch deletion. The separate Remark listener classes handle clicks, taps, scrolling, the
 * dialog buttons and the action mode, and they read and call this fragment's package-private
 * fields and methods. Requests go through TaskDispatcher, and results come back in setData keyed
 * by the what code: 3044 appends a page, and 1063 or 1095 confirms a deletion. loadedRemarks
 * mirrors what was added to the adapter, so a reload can remove exactly those rows before fetching
 * page 1 again.
 */
package com.quavovo.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.activity.R;
import com.quavovo.adapter.RemarkAdapter;
import com.quavovo.model.CardDetail;
import com.quavovo.model.PageData;
import com.quavovo.model.SyncRecord;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.manager.task.core.TaskData;
import com.manager.task.core.TaskDataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看联系人更新记录
 * 
 * 
 */
@SuppressLint("ValidFragment")
public class RemarkListFragment extends BaseFragment implements
		AbsListView.OnScrollListener, TaskDataCallback {

	private List<SyncRecord> remarkList;
	/**
	 * Every record added to the adapter since the last reset, used to remove them all when the
	 * list restarts from page 1.
	 */
	private final List<SyncRecord> loadedRemarks = new ArrayList<SyncRecord>();
	android.support.v7.view.ActionMode actionMode;
	/**
	 * Compared with addMode in initViews; calling setMode(1) before the view is created changes
	 * the add button's label.
	 */
	private int mode = 0;
	private int addMode = 1;
	/**
	 * Last requested page; 0 means nothing has been requested, because loadNextPage increments
	 * before it requests.
	 */
	private int page = 0;
	/**
	 * Whether another page may exist; a page of fewer than 20 rows clears it.
	 */
	boolean hasMore = true;
	private ListView listView;
	RemarkAdapter remarkAdapter;
	private Button addButton;
	private Button deleteButton;
	AdapterView.OnItemClickListener itemClickListener = new RemarkItemClickListener(
			this);;
	View.OnClickListener clickListener = new RemarkButtonClickListener(this);;

	private boolean canLoadMore = false;
	private int lastVisible;
	private TextView footerText;
	private ProgressBar footerProgress;
	Context context;
	CardDetail cardInfo;
	private View footerView;
	PageData company;
	CheckBox checkAll;
	String titleFormat = null;
	String defaultTitle = null;
	private String subtitle = null;
	CompoundButton.OnCheckedChangeListener checkListener = new RemarkCheckListener(
			this);;
	android.support.v7.view.ActionMode.Callback actionModeCallback = new RemarkActionModeCallback(
			this);
	protected AlertDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getActivity() != null) {
			context = getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_remark_more, container,
				false);
		// Arguments must be set before the view is created. requestRemarks later calls
		// cardInfo.getJob() without a null check, so a CardDetail is expected under "cardinfo".
		cardInfo = (CardDetail) getArguments().getSerializable("cardinfo");
		initViews();

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindEvents();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	protected void initViews() {
		listView = (ListView) rootView.findViewById(R.id.remark_lv);
		// The footer is inflated with no parent; its clicks (tag 504) run loadRemarks.
		footerView = LayoutInflater.from(context).inflate(
				R.layout.view_foot_remark, null);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.progressBar);
		footerText = (TextView) footerView.findViewById(R.id.progress_tv);
		remarkAdapter = new RemarkAdapter(context);
		listView.setAdapter(remarkAdapter);

		addButton = (Button) rootView.findViewById(R.id.add_btn);
		deleteButton = (Button) rootView.findViewById(R.id.del_btn);
		if (mode == addMode) {
			addButton.setText(R.string.t_organization_btn_addcontacthistory);
		}
	}

	protected void bindEvents() {
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(itemClickListener);
		addButton.setTag(336);// 添加更新记录
		addButton.setOnClickListener(clickListener);
		deleteButton.setTag(518);
		deleteButton.setOnClickListener(clickListener);
		footerView.setTag(504);
		footerView.setOnClickListener(clickListener);
		// RemarkScrollListener asks for the next page once the list comes to rest on its last row
		// while hasMore is set.
		listView.setOnScrollListener(new RemarkScrollListener(this));
	}

	protected void loadNextPage() {
		page++;
		if (hasMore) {// 仍然有更多的数据没有加载完成
			requestRemarks(page);
		}
	}

	public boolean handleBackKey(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Returns true only when the back key ended select mode; any other key or state returns
		// false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (remarkAdapter != null && remarkAdapter.isSelectMode()) {
				// 处于删除模式中
				hideSelectionButtons();
				handled = true;
			}
		}
		return handled;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reset to the first page. All loaded records are removed from the adapter before page 1
		// is requested again.
		page = 0;
		hasMore = true;
		remarkAdapter.removeRemarks(loadedRemarks);
		loadedRemarks.clear();
		// Because page was reset to 0, this requests page 1.
		loadNextPage();
	}

	protected void showDeleteDialog() {
		// With nothing checked, only a toast is shown and no dialog opens.
		if (remarkAdapter.getCheckedRemarks().size() > 0) {
			showConfirmDialog(518);
		} else {
			CustomToast.makeCustomTextResource(context,
					R.string.remark_choice, Toast.LENGTH_SHORT).show();
		}
	}

	private void showConfirmDialog(int type) {
		// A dialog still showing is closed before a new one replaces the shared dialog field,
		// which both dialog listeners dismiss.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		AlertDialog.Builder builder = new CustomAlertBuilder(context);
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_alert_common, null);
		TextView contentView = (TextView) view.findViewById(R.id.message_tv);
		// Only type 518 sets the title, message and buttons: delete is the negative button and
		// back is the positive one.
		if (518 == type) {// 删除
			builder.setTitle(R.string.remark_del);
			contentView.setText(R.string.remark_delete_hint);
			builder.setNegativeButton(R.string.delete,
					new RemarkDeleteConfirmListener(this));
			builder.setPositiveButton(R.string.back,
					new DialogCancelListener(this));
		}
		dialog = builder.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}

	/**
	 * 提交选中的更新记录
	 */
	protected void shareRemarks() {
		List<String> remarkList = new ArrayList<String>();
		// Sends the device id of each checked record together with the card's job.
		for (SyncRecord remark : remarkAdapter.getCheckedRemarks()) {
			remarkList.add(remark.getDeviceId());
		}
		TaskDispatcher.runStringListRequest(this, remarkList,
				cardInfo.getJob());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisible == remarkAdapter.getCount() && canLoadMore) {
			loadRemarks();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisible = firstVisibleItem + visibleItemCount - 1;
	}

	final void loadRemarks() {
		// Without a card, nothing is sent and the footer keeps its state.
		if (cardInfo != null) {

			TaskDispatcher.runTimestampSync(this, cardInfo.getJob());
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText(R.string.communicating);
		}
	}

	@Override
	public void setData(int what, TaskData data) {
		if (data == null) {
			super.setData(what, data);
			return;
		}

		int state = data.getReturnCode();
		// Return codes 0 and -80000 both count as success; any other code, and null data, go to
		// the base class.
		if (state == 0 || state == -80000) {
			switch (what) {
			case 1063:
			case 1095:
				CustomToast.makeCustomTextResource(context,
						R.string.remark_delete_succ, Toast.LENGTH_SHORT).show();
				// After a deletion, select mode is left and the list is reloaded from the first page.
				hideSelectionButtons();
				page = 0;
				hasMore = true;
				remarkAdapter.removeRemarks(loadedRemarks);
				loadedRemarks.clear();
				loadNextPage();
				break;
			case 3044:
				// The payload goes to the adapter first, and only a non-null list is recorded in
				// loadedRemarks.
				remarkList = (List<SyncRecord>) data.getPayload();
				// 添加更新记录到适配器中
				remarkAdapter.addRemarks(remarkList);
				if (remarkList != null) {
					loadedRemarks.addAll(remarkList);
				}
				// A full page of 20 keeps hasMore set, and a page of 7 clears it. After page 1, an
				// empty or null result also clears it, while on page 1 such a result leaves
				// hasMore unchanged.
				if (page > 1) {
					if (remarkList != null && remarkList.size() > 0) {
						if (remarkList.size() >= 20) {
							hasMore = true;
						} else {
							hasMore = false;
						}
					} else {
						hasMore = false;
					}
				} else {
					if (remarkList != null && remarkList.size() > 0) {
						if (remarkList.size() >= 20) {
							hasMore = true;
						} else {
							hasMore = false;
						}
					}
				}
				break;

			default:
				break;
			}
		} else {
			super.setData(what, data);
		}

	}

	private void requestRemarks(int page) {
		String orgId = null;
		// orgId stays null when setCompany was never called.
		if (company != null) {
			orgId = company.id;
		}
		// 查询最近 7 天的记录,每页 20 条
		TaskDispatcher.runLongPairRequest(this, orgId, cardInfo.getJob(),
				System.currentTimeMillis() - 604800000L,
				System.currentTimeMillis(), 0, page, 20);
	}

	final void refreshActionTitle() {
		// Acts only while an action mode is open. It syncs select-all with the adapter, then sets
		// the title to titleFormat formatted with the count (for example 3 when three rows are
		// checked), or to defaultTitle when none are.
		if (actionMode != null) {
			checkAll.setChecked(remarkAdapter.isAllSelected());
			int count = remarkAdapter.getCheckedRemarks().size();
			if (count > 0) {
				subtitle = String.format(titleFormat, count);
			} else {
				subtitle = defaultTitle;
			}
			actionMode.setTitle(subtitle);
		}
	}

	protected void hideSelectionButtons() {
		// Does nothing outside select mode; otherwise it swaps the delete button for add and
		// clears every selection before leaving select mode.
		if (remarkAdapter != null && remarkAdapter.isSelectMode()) {
			deleteButton.setVisibility(View.GONE);
			addButton.setVisibility(View.VISIBLE);
			this.remarkAdapter.setAllSelectedSilently(false);
			this.remarkAdapter.setSelectMode(false);
		}
	}

	protected void showSelectionButtons() {
		deleteButton.setVisibility(View.VISIBLE);
		addButton.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
	}

	public void setMode(int mode) {
		// initViews reads this, so it must be set before onCreateView to affect the add button.
		this.mode = mode;
	}

	public void setCompany(PageData company) {
		this.company = company;
	}
}
