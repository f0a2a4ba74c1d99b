/*
 * Second-stage receiver search, started by ContactSearchTask when call-log names give nothing. It
 * searches phone contacts with the same lowercased query on a background thread, stores the
 * matches in the view's receivers field, and then shows or hides the list.
 */
package com.quavovo.view;

import android.os.AsyncTask;
import android.view.View;

import com.quavovo.model.SearchContactInfo;
import com.quavovo.util.ContactsManager;

import java.util.List;

/***
 * @ClassName: FallbackSearchTask 
 * @Description: 联系人搜索线程(备选方式)
 *
 */
class FallbackSearchTask extends AsyncTask<String, Void, List<SearchContactInfo>> {
    
    final AddReceiverView receiverView;
    
    FallbackSearchTask(AddReceiverView view) {
        receiverView = view;
    }
    
    @Override
    protected List<SearchContactInfo> doInBackground(String... params) {
        return searchLocal(params);
    }
    
    @Override
    protected void onPostExecute(List<SearchContactInfo> result) {
        onLocalResult(result);
    }
    
    /**
     * params[0] is the query, already lowercased by ContactSearchTask.
     */
    protected List<SearchContactInfo> searchLocal(String... params) {
        String query = params[0];
        
        receiverView.receivers = ContactsManager.searchPhoneContacts(query);
        
        return receiverView.receivers;
    }
    
    protected void onLocalResult(List<SearchContactInfo> result) {
        super.onPostExecute(result);
        // Unlike the first stage, this stage has no further fallback: no matches or a set inSearch
        // flag simply hides the list.
        if (receiverView.receivers == null || receiverView.receivers.size() <= 0
                    || receiverView.inSearch) {
            // 仍没有匹配的项,隐藏匹配的列表
            receiverView.setListViewVisibility(View.GONE);
        } else {
            receiverView.setListViewVisibility(View.VISIBLE);
            // 有匹配的项,更新列表显示
            receiverView.listAdapter.setContacts(receiverView.receivers);
        }
    }
}
