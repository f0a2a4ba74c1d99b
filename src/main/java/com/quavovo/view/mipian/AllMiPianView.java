/*
 * Builds and drives the card-list screen for one folder. It inflates a layout holding an action
 * bar, two sort tabs, a pull-to-refresh list, an A–Z side bar and an empty-state view, and routes
 * every clickable element to shared listeners that dispatch on integer view tags. A caller sets
 * the folder with setFold, which configures phone-contact mode and restores the saved sort choice,
 * then supplies cards through setCardList, which sorts them and hands them to the ExcardAdapter.
 * Long-pressing a row enters edit mode, where the contextual action bar, the bottom popup and the
 * checked list drive batch actions. Sync progress arrives through setSyncStatus and
 * setOnRefreshComplete, and recyle removes the overlay window that construction adds.
 */
package com.quavovo.view.mipian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.activity.FolderMoveSingleActivity;
import com.quavovo.activity.MiPianActivity;
import com.quavovo.activity.QRScanActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SearchActivity;
import com.quavovo.activity.SendLogActivity;
import com.quavovo.activity.SortCardActivity;
import com.quavovo.activity.ToEmailActivity;
import com.quavovo.activity.ToForwardActivity;
import com.quavovo.activity.ToMessageActivity;
import com.quavovo.activity.WatchMiOtherActivity;
import com.quavovo.adapter.ExcardAdapter;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.ExtraName;
import com.quavovo.entity.CardInfo;
import com.quavovo.entity.Folder;
import com.quavovo.entity.SysConfig;
import com.quavovo.service.SyncOtherCardService;
import com.quavovo.view.AZList;
import com.quavovo.view.ComActionBar;
import com.quavovo.view.HeaderButton;
import com.quavovo.view.LinePopupWindow;
import com.quavovo.view.MoreButton;
import com.quavovo.view.NoInfoView;
import com.quavovo.view.OtherListView;
import com.quavovo.view.PullToRefreshListView;
import com.quavovo.view.RowPopupWindow;
import com.quavovo.view.TabCheckListener;
import com.quavovo.view.TabItem;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AllMiPianView {
	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * Root of the inflated layout, returned by getView so the host can attach it.
	 */
	private View mAll;

	private ComActionBar mActionBar;
	/**
	 * Left header button; its tag 108 makes a click forward to mOnOpenListener.
	 */
	private HeaderButton hb_folder;

	private TabItem ti_sortByTime;
	private TabItem ti_sortByLetter;

	private OtherListView mListView;
	private AZList mAZList;
	private NoInfoView niv_empty;

	/**
	 * Bottom bar shown in edit mode; it is built with mOnClickListener, so its buttons are
	 * dispatched by the same tag switch as everything else.
	 */
	private LinePopupWindow mBottomPop;
	/**
	 * "More" popup holding the four MoreButtons tagged 117 to 120.
	 */
	private RowPopupWindow mMorePop;

	private MoreButton lb_scanQRCode;
	private MoreButton lb_photoCard;
	private MoreButton lb_log;
	private MoreButton lb_lastMiPian;

	/**
	 * Letter overlay added directly to the WindowManager in initOverlay and handed to mAZList; it
	 * stays attached until recyle removes it.
	 */
	private TextView mOverlay;
	private WindowManager mWindowManager;

	private ExcardAdapter mAdapter;
	/**
	 * The same list instance is given to the adapter; sortList reorders it in place, and the item
	 * click handler indexes into it with iPosition.
	 */
	private List<CardInfo> mCardList;

	private Folder mFold;

	/**
	 * Persisted as SysConfig type 100 by sortList and read back by getSort.
	 */
	private int iSortType = 0; // 排序方式，0按拼音排序，1按时间排序
	/**
	 * Adapter index of the last tapped row: the list position minus one when the list has one
	 * header view.
	 */
	private int iPosition = 0;
	/**
	 * When false, item clicks and long presses are ignored; setData clears it for the
	 * phone-contacts folder.
	 */
	private boolean clickable = true;
	/**
	 * True only for the folder whose id is "phonefold"; it turns off sorting, pull-to-refresh and
	 * the adapter's async mode.
	 */
	private boolean mIsPhoneContacts = false;

	/**
	 * 0 while syncing and 1 once sync is done; only 1 lets setCardList show the empty view for an
	 * empty list.
	 */
	private int iSyncStatus = 0;

	private SlidingMenu.OnOpenListener mOnOpenListener;

	/**
	 * initView must run before initEvent, because initEvent registers listeners on the views and
	 * popup buttons that initView creates.
	 */
	public AllMiPianView(Context context) {
		super();
		mContext = context;

		initView();
		initEvent();
	}

	/**
	 * attrs is not used; this behaves exactly like the single-argument constructor.
	 */
	public AllMiPianView(Context context, AttributeSet attrs) {
		super();
		mContext = context;

		initView();
		initEvent();
	}

	private void initEvent() {
		hb_folder.setTag(108);
		hb_folder.setOnClickListener(mOnClickListener);
		mActionBar.setClickListener(mOnClickListener);
		mActionBar.setCheckListener(mOnCheckedChangeListener);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions count the list header, so with one header view a tap at position 3
				// maps to adapter index 2.
				if (clickable) {
					if (mListView.getHeaderViewsCount() == 1) {
						iPosition = position - 1;
					}
					// In edit mode a tap toggles the row's check and refreshes the selected count;
					// otherwise it opens the card's detail screen.
					if (mAdapter.isEditMode()) {
						mAdapter.checkItem(iPosition);
						setActionBarChecked();
					} else {
						Intent intent = new Intent();
						intent.setClass(mContext, WatchMiOtherActivity.class);
						intent.putExtra(ExtraName.CARDINFO,
								(Serializable) mCardList.get(iPosition));
						mContext.startActivity(intent);
						((Activity) mContext)
								.overridePendingTransition(
										R.anim.push_right_in,
										R.anim.push_left_out);
					}
				}
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A long press switches to batch mode: contextual bar, edit mode with the pressed
				// row checked, sort tabs greyed out, and the bottom action bar shown under the
				// list.
				if (clickable) {
					if (mListView.getHeaderViewsCount() == 1) {
						iPosition = position - 1;
					}
					mActionBar.showContextual();

					mAdapter.setEditMode(true);
					mAdapter.checkItem(iPosition, true);
					setActionBarChecked();

					sortUnable();

					mBottomPop.showAsDropDown(mListView);

					return true;
				}
				return false;
			}
		});
		mListView
				.setOnScrollStateChangedListener(new PullToRefreshListView.OnScrollStateChangedListener() {

					@Override
					public void onScrollStateChanged(int state) {
						// While the list moves, the adapter is flagged as scrolling and its
						// pending tasks are cancelled, so loading resumes only once the list comes
						// to rest.
						if (state == OnScrollListener.SCROLL_STATE_IDLE) {
							mAdapter.setScroll(false);
						} else {
							mAdapter.setScroll(true);
							mAdapter.cancelAllTask();
						}
					}
				});
		mActionBar.setOnDismissListener(new ComActionBar.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Undoes what the long press set up; the sort tabs are re-enabled only if the
				// bottom bar was actually showing.
				if (mAdapter != null && mAdapter.isEditMode()) {
					mAdapter.setEditMode(false);
				}
				if (mBottomPop != null && mBottomPop.isShowing()) {
					mBottomPop.dismiss();
					sortEnable();
				}
			}
		});
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull starts the sync service; the end of the refresh arrives later through
				// setOnRefreshComplete or setSyncStatus.
				Intent intent = new Intent(mContext, SyncOtherCardService.class);
				mContext.startService(intent);
			}
		});
		lb_scanQRCode.setOnClickListener(mOnClickListener);
		lb_photoCard.setOnClickListener(mOnClickListener);
		lb_lastMiPian.setOnClickListener(mOnClickListener);
		lb_log.setOnClickListener(mOnClickListener);

		// Tags 214 and 215 are the keys mTabItemCheckedChangeListener switches on.
		ti_sortByLetter.setTag(214);
		ti_sortByLetter
				.setOnCheckedChangeListener(mTabItemCheckedChangeListener);
		ti_sortByTime.setTag(215);
		ti_sortByTime
				.setOnCheckedChangeListener(mTabItemCheckedChangeListener);
	}

	/**
	 * Handles the action bar's check box; only tag 202, select all, acts, checking or clearing
	 * every row and then updating the selection count.
	 */
	CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			int id = (Integer) buttonView.getTag();
			switch (id) {
			case 202: // 全选
				mAdapter.setAllChecked(isChecked);
				setActionBarChecked();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Acts only on the tab that becomes checked and unchecks the other one; that tab's unchecked
	 * event is ignored here, so the two tabs behave as a radio pair.
	 */
	TabCheckListener mTabItemCheckedChangeListener = new TabCheckListener() {

		@Override
		public void onCheckedChanged(TabItem item, boolean isChecked) {
			if (isChecked) {
				int id = (Integer) item.getTag();
				switch (id) {
				case 214: // 按拼音排序
					iSortType = 0;
					mAdapter.setSortType(iSortType);
					sortList(iSortType);
					// The A–Z bar appears only under letter order and only when the adapter holds
					// at least one card.
					if (mAdapter.getCount() > 0) {
						mAZList.setVisibility(View.VISIBLE);
					} else {
						mAZList.setVisibility(View.GONE);
					}
					ti_sortByTime.setChecked(false);
					break;
				case 215: // 按时间排序
					iSortType = 1;
					mAdapter.setSortType(iSortType);
					sortList(iSortType);
					mAZList.setVisibility(View.GONE);
					ti_sortByLetter.setChecked(false);
					break;
				}
			}
		}
	};

	/**
	 * Single dispatcher for the header button, action bar, bottom bar and more-popup buttons;
	 * every view registered here must carry an Integer tag, because the tag is cast before the
	 * switch.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = (Integer) v.getTag();
			switch (id) {
			case 108:
				if (mOnOpenListener != null) {
					mOnOpenListener.onOpen();
				}
				break;
			case 109:
				Intent intent = new Intent(mContext, SearchActivity.class);
				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(
						R.anim.push_right_in, R.anim.push_left_out);
				break;
			case 110:
				// The more popup is anchored under the action bar's more icon.
				mMorePop.showAsDropDown(mActionBar
						.findViewById(R.id.actionbar_iv_more));
				break;
			case 111:
				// Tags 111 to 115 are batch actions that need at least one checked card; with
				// none, a toast asks the user to choose a card.
				if (getCheckedList() != null && getCheckedList().size() > 0) {
					((Activity) mContext)
							.showDialog(111);
				} else {
					Toast.makeText(mContext, R.string.choice_card,
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 112:
				if (getCheckedList() != null && getCheckedList().size() > 0) {
					Intent moveIntent = new Intent(mContext,
							FolderMoveSingleActivity.class);
					moveIntent.putExtra(ExtraName.LIST,
							(Serializable) getCheckedList());
					// A move also carries the current folder along with the checked cards.
					moveIntent.putExtra(ExtraName.FOLD, mFold);
					mContext.startActivity(moveIntent);
					((Activity) mContext).overridePendingTransition(
							R.anim.push_right_in, R.anim.push_left_out);
				} else {
					Toast.makeText(mContext, R.string.choice_card,
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 113:
				if (getCheckedList() != null && getCheckedList().size() > 0) {
					Intent emailIntent = new Intent(mContext, ToEmailActivity.class);
					emailIntent.putExtra(ExtraName.LIST,
							(Serializable) getCheckedList());
					mContext.startActivity(emailIntent);
					((Activity) mContext).overridePendingTransition(
							R.anim.push_right_in, R.anim.push_left_out);
				} else {
					Toast.makeText(mContext, R.string.choice_card,
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 114:
				if (getCheckedList() != null && getCheckedList().size() > 0) {
					Intent forwardIntent = new Intent(mContext,
							ToForwardActivity.class);
					forwardIntent.putExtra(ExtraName.LIST,
							(Serializable) getCheckedList());
					mContext.startActivity(forwardIntent);
					((Activity) mContext).overridePendingTransition(
							R.anim.push_right_in, R.anim.push_left_out);
				} else {
					Toast.makeText(mContext, R.string.choice_card,
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 115:
				if (getCheckedList() != null && getCheckedList().size() > 0) {
					Intent messageIntent = new Intent(mContext,
							ToMessageActivity.class);
					messageIntent.putExtra(ExtraName.LIST,
							(Serializable) getCheckedList());
					mContext.startActivity(messageIntent);
					((Activity) mContext).overridePendingTransition(
							R.anim.push_right_in, R.anim.push_left_out);
				} else {
					Toast.makeText(mContext, R.string.choice_card,
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 117:
				Intent scanIntent = new Intent(mContext, QRScanActivity.class);
				mContext.startActivity(scanIntent);
				((Activity) mContext).overridePendingTransition(
						R.anim.push_right_in, R.anim.push_left_out);
				// Each more-popup action closes the popup after starting its screen or dialog.
				dismissMore();
				break;
			case 118:
				((MiPianActivity) mContext)
						.showDialog(213);
				dismissMore();
				break;
			case 119:
				Intent sortIntent = new Intent(mContext, SortCardActivity.class);
				mContext.startActivity(sortIntent);
				((Activity) mContext).overridePendingTransition(
						R.anim.push_right_in, R.anim.push_left_out);
				dismissMore();
				break;
			case 120:
				Intent sendLogIntent = new Intent(mContext, SendLogActivity.class);
				mContext.startActivity(sendLogIntent);
				((Activity) mContext).overridePendingTransition(
						R.anim.push_right_in, R.anim.push_left_out);
				dismissMore();
				break;
			case 122:
				Toast.makeText(mContext, "MORE_SYNC", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};

	/**
	 * Stops the pull-to-refresh display and, if the contextual bar is showing, dismisses it.
	 */
	public void setOnRefreshComplete() {
		mListView.setRefreshComplete();
		if (!mActionBar.isContextdismiss()) {
			mActionBar.dismiss();
		}
	}

	/**
	 * Keeps the contextual bar's select-all box and selected count in step with the adapter; does
	 * nothing while the contextual bar is dismissed.
	 */
	private void setActionBarChecked() {
		if (!mActionBar.isContextdismiss()) {
			mActionBar.setChoice(mAdapter.isAllChecked());
			mActionBar.setChoiceSum(mAdapter.getCheckedList().size());
		}
	}

	public void dismissMore() {
		if (mMorePop != null && mMorePop.isShowing()) {
			mMorePop.dismiss();
		}
	}

	/**
	 * initOverlay must run before mAZList.setTextView receives the overlay, and initPop before
	 * initEvent wires the popup buttons.
	 */
	private void initView() {
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mAll = mInflater.inflate(R.layout.view_mipian_all, null);

		initOverlay();
		initPop();

		mActionBar = (ComActionBar) mAll.findViewById(R.id.actionbar);

		hb_folder = new HeaderButton(mContext);
		hb_folder.setIcon(R.drawable.icon_head_flip);
		hb_folder.setBackgroundResource(R.drawable.bg_left_headerbutton);
		mActionBar.addLeftView(hb_folder, 0);

		mActionBar.setSearchEnable();
		mActionBar.setMoreEnable();

		ti_sortByTime = (TabItem) mAll.findViewById(R.id.sort_by_time);
		ti_sortByTime.setIcon(R.drawable.selector_sort_time);
		ti_sortByLetter = (TabItem) mAll.findViewById(R.id.sort_by_py);
		ti_sortByLetter.setIcon(R.drawable.selector_sort_letter);

		niv_empty = (NoInfoView) mAll.findViewById(R.id.empty_iv);

		mListView = (OtherListView) mAll.findViewById(R.id.all_listview);
		mAdapter = new ExcardAdapter(mContext);
		mListView.setAdapter(mAdapter);
		mAZList = (AZList) mAll.findViewById(R.id.all_sideBar);
		mAZList.setTextView(mOverlay);
		mAZList.setListView(mListView);
		// The A–Z bar stays hidden until setCardList or a tab selection shows it.
		mAZList.setVisibility(View.GONE);
	}

	private void initPop() {
		mBottomPop = new LinePopupWindow(mContext, mOnClickListener);

		mMorePop = new RowPopupWindow(mContext);
		lb_scanQRCode = new MoreButton(mContext);
		lb_scanQRCode.setTitle(R.string.pop_qrcode);
		lb_scanQRCode.setTag(117);
		lb_photoCard = new MoreButton(mContext);
		lb_photoCard.setTitle(R.string.pop_photo);
		lb_photoCard.setTag(118);
		lb_lastMiPian = new MoreButton(mContext);
		lb_lastMiPian.setTitle(R.string.pop_sort);
		lb_lastMiPian.setTag(119);
		lb_log = new MoreButton(mContext);
		lb_log.setTitle(R.string.pop_noto);
		lb_log.setTag(120);

		mMorePop.addView(lb_scanQRCode);
		mMorePop.addView(lb_photoCard);
		// Buttons appear in the order they are added, so the log button sits above the tag-119
		// button.
		mMorePop.addView(lb_log);
		mMorePop.addView(lb_lastMiPian);
		mMorePop.update();
	}

	private void initOverlay() {
		mOverlay = (TextView) mInflater.inflate(R.layout.view_overlay, null);
		mOverlay.setVisibility(View.INVISIBLE);
		// The overlay window can take neither focus nor touches, so it never intercepts input
		// meant for the list beneath it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		mWindowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		mWindowManager.addView(mOverlay, lp);
	}

	public boolean isClickable() {
		return clickable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public Folder getFold() {
		return mFold;
	}

	/**
	 * A null folder only clears the field; a non-null one reconfigures the screen and then
	 * restores the saved sort mode.
	 */
	public void setFold(Folder fold) {
		mFold = fold;
		if (mFold != null) {
			setData();
			getSort();
		}
	}

	/**
	 * Reads config type 100; a non-empty value is parsed as the sort mode, so "1" selects time
	 * order, and otherwise the current iSortType is kept before the matching tab is checked.
	 */
	private void getSort() {
		SysConfig sc = QuavovoApplication.getDBHelperCommon().querySysConfig(
				100);
		if (!TextUtils.isEmpty(sc.getsValue()) && !sc.getsValue().equals("")) {
			iSortType = Integer.parseInt(sc.getsValue());
		}
		if (iSortType == 0) {
			ti_sortByLetter.setChecked(true);
		} else {
			ti_sortByTime.setChecked(true);
		}
	}

	/**
	 * Only the id "phonefold" turns on phone-contacts mode; every other id, "allmipian" included,
	 * gets the clickable, sortable, pullable list.
	 */
	private void setData() {
		clickable = true;
		mIsPhoneContacts = false;
		String sFoldId = mFold.getsFoldid();

		if (sFoldId.equals("allmipian")) {
			mIsPhoneContacts = false;
		} else if (sFoldId.equals("phonefold")) {
			clickable = false;
			mIsPhoneContacts = true;
		} else {
			mIsPhoneContacts = false;
		}
		mAdapter.setIsPhoneShow(mIsPhoneContacts);

		setSortEnable();

		upTitle();

		mListView.setPull(!mIsPhoneContacts);
		mAdapter.setAsyn(!mIsPhoneContacts);
	}

	private void upTitle() {
		// Produces titles such as "Name(12)" from the folder name and its card count.
		mActionBar.setTitle(mFold.getsFoldname() + "(" + mFold.getiCardcount()
				+ ")");
	}

	private void setSortEnable() {
		if (mIsPhoneContacts) {
			sortUnable();
		} else {
			sortEnable();
		}
	}

	private void sortEnable() {
		ti_sortByLetter.setIconEnabled(true);
		ti_sortByTime.setIconEnabled(true);
	}

	private void sortUnable() {
		ti_sortByLetter.setIconEnabled(false);
		ti_sortByTime.setIconEnabled(false);
	}

	public List<CardInfo> getCheckedList() {
		return mAdapter.getCheckedList();
	}

	public List<CardInfo> getCardList() {
		return mCardList;
	}

	/**
	 * A non-empty list is sorted in place, unless it holds phone contacts, which keep the given
	 * order, and then reaches the adapter. A null or empty list shows the empty view only when
	 * sync status is 1; otherwise the current display is left as it was.
	 */
	public void setCardList(List<CardInfo> list) {
		mCardList = list;
		if (mCardList != null && mCardList.size() > 0) {
			if (!mIsPhoneContacts)
				sortList(iSortType);
			mAdapter.setCardList(mCardList);
			mAdapter.setIsPhoneShow(mIsPhoneContacts);
			mAdapter.setSortType(iSortType);

			mListView.setVisibility(View.VISIBLE);
			niv_empty.setVisibility(View.GONE);
			// The A–Z bar is shown only for letter order and is re-bound to the list each time.
			if (iSortType == 1) {
				mAZList.setVisibility(View.GONE);
			} else {
				mAZList.setVisibility(View.VISIBLE);
				mAZList.setListView(mListView);
			}
		} else if (iSyncStatus == 1) {
			mListView.setVisibility(View.GONE);
			mAZList.setVisibility(View.GONE);
			niv_empty.setVisibility(View.VISIBLE);

			if (mIsPhoneContacts) {
				niv_empty.setText(R.string.rcv_get_contacts_err);
			} else {
				niv_empty.setText(R.string.noinfo_mipian);
			}
		}
	}

	/**
	 * The mode is saved as config type 100 before sorting, so the choice persists even with no
	 * cards; a mode other than 0 or 1 is saved but leaves the order unchanged.
	 */
	protected void sortList(int position) {
		SysConfig sysConfig = new SysConfig();
		sysConfig.setiType(100);
		sysConfig.setsValue(position + "");
		QuavovoApplication.getDBHelperCommon().insertSysConfig(sysConfig);

		if (mCardList != null && mCardList.size() > 0) {
			if (position == 0) {
				Collections.sort(mCardList, LetterComparator);
			} else if (position == 1) {
				Collections.sort(mCardList, TimeComparator);
			}
		}
	}

	/**
	 * Uses the receive time, or the send time when the receive time is 0, and puts newer cards
	 * first; with times 500 and 300 it returns -1, so the 500 card leads. Equal times fall back to
	 * a case-sensitive ascending compare of the pinyin names.
	 */
	Comparator<CardInfo> TimeComparator = new Comparator<CardInfo>() {
		@Override
		public int compare(CardInfo oneMiPian, CardInfo twoMiPian) {
			String sPN_One = oneMiPian.gets101PY();
			long iDate_One = oneMiPian.getReceiveTime();
			if (iDate_One == 0) {
				iDate_One = oneMiPian.getSendTime();
			}

			String sPN_Two = twoMiPian.gets101PY();
			long iDate_Two = twoMiPian.getReceiveTime();
			if (iDate_Two == 0) {
				iDate_Two = twoMiPian.getSendTime();
			}

			// 先按时间排降序
			int i = 0;
			if (iDate_One > iDate_Two)
				i = -1;
			else if (iDate_One < iDate_Two)
				i = 1;
			else
				i = 0;

			// 时间相同再按名称排升序
			if (0 == i)
				return sPN_One.compareTo(sPN_Two);
			else
				return i;
		}
	};
	/**
	 * Names compare case-insensitively and ascending. Equal names are ordered by source, with all
	 * sources of at most 200 counted as one group, then by receive time, newest first. Sources
	 * 100 and 150 are ordered by time, and 100 comes before 300.
	 */
	Comparator<CardInfo> LetterComparator = new Comparator<CardInfo>() {
		@Override
		public int compare(CardInfo oneMiPian, CardInfo twoMiPian) {
			String sPN_One = oneMiPian.gets101PY();
			long iDate_One = oneMiPian.getReceiveTime();
			int iSource_One = oneMiPian.getiSource();

			String sPN_Two = twoMiPian.gets101PY();
			long iDate_Two = twoMiPian.getReceiveTime();
			int iSource_Two = twoMiPian.getiSource();

			// 先按名称排一次升序
			int i = 0;
			i = sPN_One.compareToIgnoreCase(sPN_Two);

			// 再按时间排降序
			if (0 == i) {
				// With sources 250 and 300 the groups stay 250 and 300, so the 250 card sorts
				// first without looking at dates.
				int iGroup_One = iSource_One <= 200 ? 200 : iSource_One;
				int iGroup_Two = iSource_Two <= 200 ? 200 : iSource_Two;
				if (iGroup_One != iGroup_Two) {
					i = iGroup_One < iGroup_Two ? -1 : 1;
				} else {
					if (iDate_One > iDate_Two)
						i = -1;
					else if (iDate_One < iDate_Two)
						i = 1;
					else
						i = 0;
				}
			}
			return i;
		}
	};

	/**
	 * Removes the card with that id from the adapter and lowers the folder count, clamped so a
	 * count of 0 stays 0; a null or empty id does nothing.
	 */
	public void delCard(String fid) {
		if (!TextUtils.isEmpty(fid)) {
			mAdapter.removeCard(fid);

			int iCount = mFold.getiCardcount() - 1;
			if (iCount < 0)
				iCount = 0;
			mFold.setiCardcount(iCount);
			upTitle();
		}
	}

	public void setOnOpenListener(SlidingMenu.OnOpenListener onOpenListener) {
		mOnOpenListener = onOpenListener;
	}

	public View getView() {
		return mAll;
	}

	public ComActionBar getmActionBar() {
		return mActionBar;
	}

	public void setmActionBar(ComActionBar mActionBar) {
		this.mActionBar = mActionBar;
	}

	public int getSyncStatus() {
		return iSyncStatus;
	}

	/**
	 * Storing the status also updates the list's refresh display immediately.
	 */
	public void setSyncStatus(int iSyncStatus) {
		this.iSyncStatus = iSyncStatus;
		upListView();
	}

	private void upListView() {
		// Status 0 puts the list into its refreshing display and status 1 ends it; each call is
		// skipped when the list already reports the matching state, and other status values leave
		// the list as it is.
		if (iSyncStatus == 0) {
			if (mListView.getState() != 2) {
				mListView.setRefreshing();
			}
		} else if (iSyncStatus == 1) {
			if (mListView.getState() != 3) {
				mListView.setRefreshComplete();
			}
		}
	}

	/**
	 * Removes the overlay window added in initOverlay and drops both popups; nulling
	 * mWindowManager makes a second call skip the removal, while the adapter's recyle runs on
	 * every call.
	 */
	public void recyle() {
		if (mWindowManager != null) {
			mOverlay.setVisibility(View.INVISIBLE);
			mWindowManager.removeView(mOverlay);
			mWindowManager = null;
		}
		if (mBottomPop != null) {
			mBottomPop = null;
		}
		if (mMorePop != null) {
			mMorePop = null;
		}
		if (mAdapter != null) {
			mAdapter.recyle();
		}
	}

}
