/*
 * Loads call history off the main thread and shows it in the owning CallLogView. onPreExecute
 * opens a progress dialog on the UI thread. doInBackground fills the owner's fetchedLogs and
 * callLogs and merges them through mergeCallLogs. onPostExecute closes the dialog and shows either
 * the list or the empty view. Results travel through the owner's fields, written on the background
 * thread and read back in onPostExecute, not through the task's result value.
 */
package com.quavovo.view;

import android.os.AsyncTask;
import android.view.View;

import com.quavovo.activity.R;
import com.quavovo.model.TimedItem;
import com.quavovo.util.ContactsManager;

import java.util.ArrayList;
import java.util.Collections;

/**加载通话记录任务**/
class CallLogLoadTask extends AsyncTask<Void, Void, Void> {
	
	/**载入进度对话框**/
	private LoadingProgressDialog progressDialog;
	
	/**引用的通话记录视图**/
	final CallLogView owner;
	
	/**
	 * Instantiates a new call log load task.
	 *
	 * @param owner 通话记录视图
	 */
	CallLogLoadTask(CallLogView owner) {
		this.owner = owner;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		// loaded is set before the queries run, so from here on the owner's loadData ignores
		// further calls, even if both queries return nothing.
		owner.loaded = true;
		owner.fetchedLogs = ContactsManager.getRecentConversations();
		owner.callLogs = ContactsManager.searchCallLog(null, 1000);
		// With no fetched conversations there is nothing to merge, and callLogs stays as the
		// search returned it, possibly null.
		if(owner.fetchedLogs == null||owner.fetchedLogs.size()==0) {
		    return null;
		}
		mergeCallLogs();
		return null;
	}
	
	/**合并通话记录**/
	public void mergeCallLogs() {
        // There are three cases. A null callLogs becomes a new list holding fetchedLogs, an empty
        // one just has fetchedLogs appended, and a non-empty one is merged by key; only the merge
        // case is re-sorted.
        if (owner.callLogs == null) {
            owner.callLogs = new ArrayList<TimedItem>();
            owner.callLogs.addAll(owner.fetchedLogs);
        } else if (owner.callLogs.size() != 0) {
            TimedItem fetchedLog;
            for (int i = 0; i < owner.fetchedLogs.size(); i++) {
                fetchedLog = owner.fetchedLogs.get(i);
                TimedItem existingLog = null;
                int index = -10;
                boolean same = false;
                // For each fetched item this finds the first stored item with an equal key; later
                // stored items with the same key are never examined.
                for (int j = 0; j < owner.callLogs.size(); j++) {
                    existingLog = owner.callLogs.get(j);
                    if (existingLog.getKey().equals(fetchedLog.getKey())) {
                        same = true;
                        index = j;
                        break;
                    }
                }
                if (same) {
                    Long date1 = fetchedLog.getTimestamp();
                    Long date2 = existingLog.getTimestamp();
                    // A newer fetched item takes the old one's place: inserting at index shifts
                    // the old item to index+1, then remove drops it. For example, stored A(t=5)
                    // with fetched A(t=9) becomes A(t=9). An older or equal fetched item is
                    // discarded.
                    if (date1 > date2) {
                        owner.callLogs.add(index, fetchedLog);
                        owner.callLogs.remove(existingLog);
                    }
                } else {
                    owner.callLogs.add(fetchedLog);
                }
            }
            // Sorting newest first with CallLogComparator moves the appended, unmatched items into
            // time order.
            Collections.sort(owner.callLogs, new CallLogComparator(owner));
        } else {
            owner.callLogs.addAll(owner.fetchedLogs);
        }
    }
	
	@Override
	protected void onPreExecute() {
		// A dialog still held from an earlier run is closed before the reference is replaced.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = LoadingProgressDialog.showLoading(owner.context,
				owner.context.getString(R.string.rcv_get_call_log),
				owner.context.getResources().getString(R.string.wait));
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(Void result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// A null result and an empty result both lead to the empty view.
		if(owner.callLogs!=null&&owner.callLogs.size()>0) {
			owner.showLogs();
        } else {
        	owner.listView.setVisibility(View.GONE);
        	owner.emptyView.setVisibility(View.VISIBLE);
        }
		super.onPostExecute(result);
	}

}
