/*
 * Group search screen that pages results in batches from a typed keyword. doSearch compares the
 * trimmed keyword with lastKeyword: the same keyword asks for the next page, and a new one resets
 * to page 1 and clears the adapter. The request is sent through TaskDispatcher, and reply 3021
 * appends the returned groups to the adapter. The reply then sets hasMore from the batch size,
 * treating a full batch of 20 as a sign that more remain, and the next doSearch reads hasMore to
 * decide whether to request again or show a "no more" toast.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.quavovo.adapter.GroupListAdapter2;
import com.quavovo.model.CardInfo;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.CustomToast;
import com.quavovo.widget.ClearableEditText;
import com.manager.task.core.TaskData;

import java.util.ArrayList;
import java.util.List;

/**
 * 群搜索
 *
 */
public class GroupSearchActivity extends BaseActivity {

    private android.support.v7.app.ActionBar actionBar;

    private ClearableEditText searchEdit;
    Button searchBtn;
    private ListView resultList;

    /**
     * Replaced by each 3021 reply, so it holds only the latest page, not all shown results.
     */
    private List<CardInfo> results = new ArrayList<>();

    GroupListAdapter2 resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchgroup);
        initViews();
        initEvents();
    }

    @Override
    public void setData(int requestId, TaskData taskData) {

        // Nonzero codes go to the base class; successful replies with ids other than 3005 or 3021
        // are ignored.
        if (taskData.getReturnCode() == 0) {
            switch (requestId) {
                case 3005:
                    taskData.getReturnCode();
                    break;

                case 3021:
                    results = (List<CardInfo>) taskData.getPayload();
                    resultAdapter.addGroups(results);
                    // 一页满 20 条时认为还有更多
                    if(page>1){
                        if(results!= null && results.size()>0){
                            if(results.size()>=20){
                                hasMore=true;
                            }else{
                                hasMore=false;
                            }
                        }else{
                            hasMore=false;
                        }
                    }else{
                        // On the first page, an empty or null result also shows the "group search
                        // empty" toast.
                        if(results != null && results.size()>=20){
                            hasMore=true;
                        }else{
                            hasMore=false;
                        }
                        if(results == null || results.size()<=0){
                            CustomToast.makeCustomTextResource(
                                    mContext, R.string.group_search_empty,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                default:
                    break;
            }
        } else {
            super.setData(requestId, taskData);
        }
    }

    @Override
    protected void initViews() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.group_search);
        searchEdit = (ClearableEditText) findViewById(R.id.edit_search);
        searchBtn = (Button) findViewById(R.id.search_btn);
        // Starts disabled; nothing in this class enables it.
        searchBtn.setEnabled(false);
        resultList = (ListView) findViewById(R.id.result_lv);
        resultAdapter = new GroupListAdapter2(this);
        resultList.setAdapter(resultAdapter);
    }

    @Override
    protected void initEvents() {
        searchEdit.addTextChangedListener(textWatcher);
        // Tag 122 lets the shared click listener recognise the search button.
        searchBtn.setTag(122);
        searchBtn.setOnClickListener(clickListener);
        resultList.setOnItemClickListener(itemClickListener);
        resultList.setOnScrollListener(new GroupSearchScrollListener(this));
        resultAdapter.setAdminClickListener(new GroupSearchAdapterListener(this));
    }

    /**
     * 搜索
     */
    protected void doSearch() {
        String key=searchEdit.getText().toString().trim();
        if(!TextUtils.isEmpty(key)){
            // The page is advanced even when hasMore is false, so repeated taps keep raising it
            // while only the toast is shown.
            if(key.equals(lastKeyword)){
                //继续加载
                page++;
            }else{
                //全新搜索
                hasMore=true;
                // A new keyword starts again at page 1 and empties the adapter before the request.
                page=1;
                resultAdapter.clearGroups();
                resultAdapter.notifyDataSetChanged();
            }
            if(hasMore){
                lastKeyword=key;
                TaskDispatcher.runStringIntPageRequest(GroupSearchActivity.this,lastKeyword,page);
            }else{
                toast(R.string.group_search_no_more);
            }
        }else{
            // With an empty keyword, the toast says "no more" once paging has gone past page 1;
            // otherwise it shows the search hint.
            if(page>1){
                toast(R.string.group_search_no_more);
            }else{
                toast(R.string.group_search_hint);
            }
        }
        // The list is made visible after every call, whatever the outcome.
        resultList.setVisibility(View.VISIBLE);
    }

    private String lastKeyword;
    /**
     * Stays 0 until the first search, which sets it to 1.
     */
    int page=0;
    boolean hasMore=true;

    /**
     * 搜索结果项点击监听器
     */
    AdapterView.OnItemClickListener itemClickListener = new GroupSearchItemClickListener(this);

    /**
     * 点击搜索、搜索更多监听器
     */
    View.OnClickListener clickListener = new GroupSearchTagClickListener(this);

    /**
     * 搜索框内文字改变监听器
     */
    TextWatcher textWatcher = new GroupSearchTextWatcher(this);

}
