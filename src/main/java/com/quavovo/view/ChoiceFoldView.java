/*
 * Shows the folders that hold cards as an expandable list whose cards can be checked. The
 * constructor loads folders from DBManager synchronously and keeps only those with a card count
 * above zero. Cards for a folder are fetched only when its group is clicked while it has no
 * children, then stored in the adapter's child map under the folder id. Checked cards are read
 * back through getCheckedList.
 */
package com.quavovo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.quavovo.activity.R;
import com.quavovo.adapter.FoldEXAdapter;
import com.quavovo.entity.CardInfo;
import com.quavovo.entity.ChoiceItem;
import com.quavovo.entity.Folder;
import com.quavovo.entity.InBrowcard;
import com.quavovo.task.DBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceFoldView {

	private Context mContext;

	private View mFoldView;

	private FoldEXAdapter mAdapter;
	private ExpandableListView mListView;
	private NoInfoView mInfoView;

	private List<Folder> mFoldList;
	private Map<String, List<CardInfo>> childMap = new HashMap<String, List<CardInfo>>();
	private Folder mFold;
	private List<CardInfo> mCardList;

	public ChoiceFoldView(Context context) {
		mContext = context;
		initViews();
		initEvents();
		getData();
	}

	private void getData() {
		List<Folder> list = DBManager.getFoldList(1, false);
		if (list != null && list.size() > 0) {
			mFoldList = new ArrayList<Folder>();
			for (int i = 0; i < list.size(); i++) {
				Folder fold = list.get(i);
				// Folders with no cards are left out; if every folder is left out, the empty-state
				// view is shown.
				if (fold.getiCardcount() > 0) {
					mFoldList.add(fold);
				}
			}
			if (mFoldList != null && mFoldList.size() > 0) {
				mListView.setVisibility(View.VISIBLE);
				mInfoView.setVisibility(View.GONE);
				mAdapter.setGroups(mFoldList);
			} else {
				mListView.setVisibility(View.GONE);
				mInfoView.setVisibility(View.VISIBLE);
			}
		} else {
			mListView.setVisibility(View.GONE);
			mInfoView.setVisibility(View.VISIBLE);
		}
	}

	private void initEvents() {
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				if (mListView.isGroupExpanded(groupPosition)) {
					mListView.collapseGroup(groupPosition);
				} else {
					mListView.expandGroup(groupPosition);
				}
				// The clicked folder is kept in mFold, which enumMi reads.
				mFold = mAdapter.getGroup(groupPosition);
				int count = mAdapter.getChildrenCount(groupPosition);
				if (count <= 0) {
					enumMi(false);
				}
				// Returning true stops the list's own toggling, since expansion was already
				// switched above.
				return true;
			}
		});
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The child's check state goes through the adapter, where getCheckedList reads it.
				mAdapter.setChildCheck(groupPosition, childPosition);
				return true;
			}
		});
	}

	protected void enumMi(boolean flag) {
		InBrowcard inBrowcard = new InBrowcard();
		inBrowcard.sFoldid = mFold.getsFoldid();
		inBrowcard.iFoldType = mFold.getiType();
		inBrowcard.iRange = 1;

		mCardList = DBManager.getFoldCard(mFold, 1);
		// An empty result adds nothing, so the next click on that group fetches again.
		if (mCardList.size() > 0) {
			for (int i = 0; i < mFoldList.size(); i++) {
				Folder fold = mFoldList.get(i);
				// Only the first folder whose id matches gets the cards, then the method returns.
				if (fold.getsFoldid().equals(mFold.getsFoldid())) {
					mAdapter.addChildMap(fold.getsFoldid(), mCardList);
					return;
				}
			}
		}
	}

	private void initViews() {
		mFoldView = LayoutInflater.from(mContext).inflate(
				R.layout.view_fold_choice, null, true);
		mListView = (ExpandableListView) mFoldView
				.findViewById(R.id.contacts_elv);
		mAdapter = new FoldEXAdapter(mContext);
		mListView.setAdapter(mAdapter);
		mInfoView = (NoInfoView) mFoldView.findViewById(R.id.empty_niv);
	}

	public List<ChoiceItem> getCheckedList() {
		return mAdapter.getCheckedList();
	}

	public View getView() {
		return mFoldView;
	}
}
