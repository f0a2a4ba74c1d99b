/*
 * Builds a checkable list of call-log entries from an inflated layout, for a caller that places
 * getView in its screen and later reads getCheckList. getData loads the log once on a worker
 * thread through ContactUtil and posts message 0 to mHandler. The handler runs on the thread that
 * built this object, closes the progress dialog and shows either the filled list or the
 * empty-state view.
 */
package com.quavovo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavovo.activity.R;
import com.quavovo.adapter.CallLogAdapter;
import com.quavovo.entity.ChoiceItem;
import com.quavovo.entity.MyCallLog;
import com.quavovo.util.ContactUtil;

import java.util.List;

public class ChoiceCallLogView {

	private Context mContext;

	private View mLogView;
	private ListView mListView;
	private NoInfoView mInfoView;

	private CallLogAdapter mAdapter;
	private List<MyCallLog> mLogList;

	private CustomProgressDialog mProgressDialog;
	private boolean isHasFound = false;

	public ChoiceCallLogView(Context context) {
		mContext = context;
		initViews();
		initEvents();
	}

	private void initEvents() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Check state goes through the adapter, and getCheckList reads it back from the
				// same adapter.
				mAdapter.checkItem(position);
			}
		});
	}

	private void initViews() {
		mLogView = LayoutInflater.from(mContext).inflate(
				R.layout.view_calllog_choice, null);
		mListView = (ListView) mLogView.findViewById(R.id.contacts_lv);
		mAdapter = new CallLogAdapter(mContext);
		mListView.setAdapter(mAdapter);
		mInfoView = (NoInfoView) mLogView.findViewById(R.id.empty_niv);
	}

	public void getData() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		// The flag is set before the thread starts, so later calls only close any open dialog and
		// never reload.
		if (!isHasFound) {
			isHasFound = true;
			mProgressDialog = CustomProgressDialog
					.show_2(mContext, mContext.getString(R.string.rcv_get_call_log),
							mContext.getResources().getString(R.string.wait));
			new Thread() {
				public void run() {
					isHasFound = true;
					ContactUtil cUtil = new ContactUtil(mContext);
					mLogList = cUtil.getCallLog();
					mHandler.sendEmptyMessage(0);
				};
			}.start();
		}
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			switch (msg.what) {
			case 0:
				// A null log and an empty log both lead to the empty-state view.
				if (mLogList != null && mLogList.size() > 0) {
					upView();
				} else {
					mListView.setVisibility(View.GONE);
					mInfoView.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		}
	};

	public List<ChoiceItem> getCheckList() {
		return mAdapter.getCheckList();
	}

	protected void upView() {
		mListView.setVisibility(View.VISIBLE);
		mInfoView.setVisibility(View.GONE);
		mAdapter.setListLogs(mLogList);
		// Setting the adapter again after its data changed makes the list rebind to the new
		// entries.
		mListView.setAdapter(mAdapter);
	}

	public View getView() {
		return mLogView;
	}
}
