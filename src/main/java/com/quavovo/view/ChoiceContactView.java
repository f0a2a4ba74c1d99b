/*
 * Builds a checkable, letter-sectioned contact list with an A–Z side bar, a floating letter
 * overlay and a pinned section header. The constructor inflates the layout, adds the overlay
 * window and links it, with the list, to the AZList. getData loads contacts once on a worker
 * thread, and mHandler, on the constructing thread, shows the list or the empty-state view. Once
 * data is shown, the scroll listener keeps the header on the first visible contact's initial and
 * pushes it up as the next section arrives. recyle removes the overlay window again.
 */
package com.quavovo.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.adapter.ContactsAdapter;
import com.quavovo.entity.ChoiceItem;
import com.quavovo.util.ContactUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoiceContactView {

	private List<ChoiceItem> mItemList = new ArrayList<ChoiceItem>();

	private Context mContext;

	private View mContactView;
	private ListView mListView;
	private NoInfoView mInfoView;
	private TextView tv_title;
	private AZList sideBar;
	private TextView textOverlay;
	private WindowManager windowManager;
	private ContactsAdapter mAdapter;

	private CustomProgressDialog mProgressDialog;
	private boolean isHasFound = false;

	public ChoiceContactView(Context context) {
		mContext = context;
		initViews();
		initEvents();
	}

	public void getData() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		if (!isHasFound) {
			isHasFound = true;
			mProgressDialog = CustomProgressDialog
					.show_2(mContext, mContext.getString(R.string.rcv_get_contacts),
							mContext.getResources().getString(R.string.wait));
			new Thread() {
				public void run() {
					isHasFound = true;
					ContactUtil cUtil = new ContactUtil(mContext);

					mItemList = cUtil.getContacts();
					mHandler.sendEmptyMessage(0);
				};
			}.start();
		}
	}

	private void initEvents() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mAdapter.checkItem(position);
			}
		});
	}

	private void initViews() {
		mContactView = LayoutInflater.from(mContext).inflate(
				R.layout.view_contacts_choice, null, true);

		// The overlay has to exist before the side bar is given it below.
		initOverlay();

		mListView = (ListView) mContactView.findViewById(R.id.contacts_lv);
		titleLayout = (LinearLayout) mContactView
				.findViewById(R.id.title_layout);
		tv_title = (TextView) mContactView.findViewById(R.id.first_char_tv);
		sideBar = (AZList) mContactView.findViewById(R.id.sideBar);
		sideBar.setTextView(textOverlay);

		// The adapter is set only afterwards, so the side bar finds no indexer here and looks it
		// up on its first touch.
		sideBar.setListView(mListView);
		mAdapter = new ContactsAdapter(mContext);
		mListView.setAdapter(mAdapter);
		mInfoView = (NoInfoView) mContactView.findViewById(R.id.empty_niv);
	}

	public void initOverlay() {
		textOverlay = (TextView) LayoutInflater.from(mContext).inflate(
				R.layout.view_overlay, null);
		textOverlay.setVisibility(View.INVISIBLE);
		// Not focusable and not touchable, so the floating letter never takes input meant for the
		// screen below it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(textOverlay, lp);
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			switch (msg.what) {
			case 0:
				if (mItemList != null && mItemList.size() > 0) {
					upView();
				} else {
					mListView.setVisibility(View.GONE);
					// The side bar is hidden along with the list, since there is nothing to index.
					sideBar.setVisibility(View.GONE);
					mInfoView.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		}
	};

	public void upView() {
		mListView.setVisibility(View.VISIBLE);
		sideBar.setVisibility(View.VISIBLE);
		mInfoView.setVisibility(View.GONE);
		mAdapter.setList(mItemList);
		mListView.setAdapter(mAdapter);
		titleLayout.setVisibility(View.VISIBLE);
		// The scroll listener is attached only once data is present, as it reads mItemList by
		// position.
		mListView.setOnScrollListener(mOnScrollListener);
	}

	public List<ChoiceItem> getCheckList() {
		return mAdapter.getCheckedList();
	}

	private LinearLayout titleLayout;
	/**
	 * Starts at -1 so that the first onScroll always sets the header text.
	 */
	private int lastFirstVisibleItem = -1;

	AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			int section = mAdapter.getSectionForPosition(firstVisibleItem);
			int nextSecPosition = mAdapter.getPositionForSection(section + 1);
			// When no section follows the first visible one by index, the start of the second
			// visible item's section is used instead.
			if (nextSecPosition == -1 && visibleItemCount > 1) {
				int iSec = mAdapter.getSectionForPosition(firstVisibleItem + 1);

				nextSecPosition = mAdapter.getPositionForSection(iSec);

			}

			if (firstVisibleItem != lastFirstVisibleItem) {
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
						.getLayoutParams();
				params.topMargin = 0;
				titleLayout.setLayoutParams(params);
				// The header shows the upper-cased first character of the first visible contact's
				// sPYName, and list positions index mItemList directly.
				tv_title.setText(String.valueOf(Character.toUpperCase(mItemList
						.get(firstVisibleItem).getsPYName().charAt(0))));
			}
			// Only when the next section starts right after the first visible row can that row's
			// bottom reach into the header.
			if (nextSecPosition == firstVisibleItem + 1) {
				View childView = view.getChildAt(0);
				if (childView != null) {
					int titleHeight = titleLayout.getHeight();
					int bottom = childView.getBottom();
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
							.getLayoutParams();
					if (bottom < titleHeight) {
						// A negative margin shifts the header up: header height 40 and row bottom
						// 25 give a margin of -15, so the header's bottom meets the next section.
						float pushedDistance = bottom - titleHeight;
						params.topMargin = (int) pushedDistance;
						titleLayout.setLayoutParams(params);
					} else {
						// Once the row reaches past the header again, the margin returns to 0.
						if (params.topMargin != 0) {
							params.topMargin = 0;
							titleLayout.setLayoutParams(params);
						}
					}
				}
			}
			lastFirstVisibleItem = firstVisibleItem;
		}
	};

	/**
	 * Clearing windowManager makes a second call do nothing.
	 */
	public void recyle() {
		if (windowManager != null) {
			windowManager.removeView(textOverlay);
			windowManager = null;
		}
	}

	public View getView() {
		return mContactView;
	}
}
