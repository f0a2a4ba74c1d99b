/*
 * Searches call-log names for the typed text on a background thread and shows the matches in an
 * AddReceiverView's list. When nothing usable comes back, it hands off to FallbackSearchTask. The
 * matches are kept in the view's shared receivers field, which onSearchResult reads instead of its
 * parameter.
 */
package com.quavovo.view;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.quavovo.model.SearchContactInfo;
import com.quavovo.util.ContactsManager;

import java.util.List;

/***
 * @ClassName: ContactSearchTask 
 * @Description: 联系人搜索线程
 *
 */
class ContactSearchTask extends AsyncTask<CharSequence, Void, List<SearchContactInfo>> {
    
    final AddReceiverView receiverView;
    String query = null;
    
    ContactSearchTask(AddReceiverView view) {
        receiverView = view;
    }
    
    @Override
    protected List<SearchContactInfo> doInBackground(CharSequence... params) {
        return searchContacts(params);
    }
    
    @Override
    protected void onPostExecute(List<SearchContactInfo> result) {
        onSearchResult(result);
    }
    
    protected List<SearchContactInfo> searchContacts(CharSequence... params) {
        // The text is lowercased before the search, and the same lowercased text is passed on to
        // the fallback search.
        query = String.valueOf(params[0]).toLowerCase();
        
        // 按小写关键字搜索,最多1000条
        receiverView.receivers = ContactsManager.searchCallLogNames(query, 1000);
        
        return receiverView.receivers;
    }
    
    protected void onSearchResult(List<SearchContactInfo> result) {
        super.onPostExecute(result);
        // A set inSearch flag counts the same as no matches, so the list is not filled with these
        // results.
        if (receiverView.receivers == null || receiverView.receivers.size() <= 0 || receiverView.inSearch) {
            // 没有可显示的匹配项
            if (TextUtils.isEmpty(query)) {
                // 没有搜索的关键字,隐藏匹配的列表
                receiverView.setListViewVisibility(View.GONE);
            } else {
                // 使用备选方式搜索
                FallbackSearchTask task = new FallbackSearchTask(receiverView);
                task.execute(query);
            }
        } else {
            // 有匹配的项,更新列表显示
            receiverView.setListViewVisibility(View.VISIBLE);
            receiverView.listAdapter.setContacts(receiverView.receivers);
        }
        
    }
}
