/*
 * Pages through a company's group list and puts the company's own groups from the "company" extra
 * ahead of page 1. loadNextPage advances page and requests it while hasMore holds. Each 1605
 * result rebuilds items, caches the payload in the local database under the company's cacheKey and
 * passes items to the adapter. A receiver for "com.quavovo.enumgroup" is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.quavovo.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.quavovo.adapter.GroupListAdapter2;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.CardInfo;
import com.quavovo.model.OrgRelation;
import com.quavovo.model.PageData;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.NoInfoView;
import com.manager.task.core.TaskData;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司确定分组列表
 */
public class OrgInternalGroupListActivity extends BaseActivity {

    /**
     * Groups carried in the company extra; they are put in front only when page is 1 or less.
     */
    public List<OrgRelation> companyGroups;

    private ActionBar actionBar;
    private ListView listView;
    private NoInfoView emptyView;
    GroupListAdapter2 adapter;
    /** 群列表 */
    private List<CardInfo> items = new ArrayList<CardInfo>();
    /**
     * Last requested page, counted from 1; it is 0 before the first load.
     */
    int page = 0;
    /**
     * Cleared when a result holds fewer than 20 items; while false, loadNextPage sends no request.
     */
    boolean hasMore = true;
    PageData company;
    
    private GroupListRefreshReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_fixgroup);
        initViews();
        initEvents();
        // Must run before loadNextPage, which dereferences company.id.
        readCompanyExtra();
        loadNextPage();
        // Balanced by unregisterReceiver in onDestroy.
        registerGroupReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(receiver);
    }

    @Override
    protected void initViews() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.t_organization_text_discussion);
        // 初始化没有通讯录界面
        emptyView = (NoInfoView) findViewById(R.id.empty_iv);

        // 初始化群列表
        listView = (ListView) findViewById(R.id.group_lv);

        adapter = new GroupListAdapter2(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        listView.setOnItemClickListener(new OrgInternalGroupItemClickListener(this));
        listView.setOnScrollListener(new OrgInternalGroupScrollListener(this));
        adapter.setAdminClickListener(new OrgInternalGroupItemActionListener(this));
    }
    
    /**
     * 读取公司信息
     */
    private void readCompanyExtra() {
        if(getIntent().hasExtra("company")){
            company=(PageData) getIntent().getSerializableExtra("company");
        }
        if(company!=null){
            companyGroups=company.groups;
        }
    }

    @Override
    public void setData(int requestCode, TaskData taskData) {
        if ( taskData.getReturnCode() != 0) {
            super.setData(requestCode, taskData);
        }else{
        switch (requestCode) {
            case 1605:
            	// Cleared on each result, so the adapter receives only this page's items, plus the
            	// company groups on page 1.
            	items.clear();
                if(page<=1&&companyGroups!=null&&companyGroups.size()>0){
                    items.addAll(companyGroups);
                }
                // Only the fetched page is cached; the company groups put in front are not saved.
                ArrayList<CardInfo> list=(ArrayList<CardInfo>) taskData.getPayload();
                items.addAll(list);
                QuavovoApplication.getDatabase().saveList(list,company.cacheKey);
                adapter.addGroups(items);
                if(page>1){
                    if (items != null && items.size() > 0) {
                        // At least 20 items keeps hasMore true. On page 1 the count includes the
                        // company groups, so 5 of them plus 15 fetched gives 20.
                        if (items.size() >= 20) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                    } else {
                        hasMore = false;
                    }
                }else{
                    // Same rule as above, except an empty first page shows the empty view and
                    // leaves hasMore unchanged.
                    if (items != null && items.size() > 0) {
                        if (items.size() >= 20) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                    } else {
                        // 显示没有联系人emptyview
                        listView.setEmptyView(emptyView);
                    }
                }
                break;
            default:
                break;
        }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setActionViewAlways(menu.add(getString(R.string.add)), 
                getIconMenuItem(336, R.drawable.actionbar_ic_add_normal,addClickListener));
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * A field initialiser, so it runs during construction, before onCreate.
     */
    View.OnClickListener addClickListener = new OrgInternalGroupAddClickListener(this);

    /**
     * 加载下一页分组
     */
    protected void loadNextPage() {
        page++;
        // Only the first page clears the adapter; later pages add to it.
        if (page == 1) {
            if (adapter != null) {
                adapter.clearGroups();
            }
        }
        // page is still advanced when no request is sent.
        if (hasMore && !TextUtils.isEmpty(company.id))
            TaskDispatcher.runStringIntRequestNoBar(this, company.id ,page);
    }
    
    /**
     * 注册组队变化广播接收器
     */
    private void registerGroupReceiver() {
        receiver = new GroupListRefreshReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quavovo.enumgroup");
        registerReceiver(receiver, filter);
    }

}
