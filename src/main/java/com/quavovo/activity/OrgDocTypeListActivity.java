/*
 * Lists the document types of the company passed in the "company" extra, with pull-to-refresh. A
 * successful 2111 result stops the spinner and installs a fresh adapter. When a screen started
 * with request code 100 returns RESULT_OK, this activity returns RESULT_OK to its own caller and
 * finishes.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.widget.ListView;

import com.quavovo.adapter.ActivityTypeAdapter;
import com.quavovo.model.DocumentItem;
import com.quavovo.model.PageData;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.NoInfoView;
import com.quavovo.widget.CustomSwipeRefreshLayout;
import com.manager.task.core.TaskData;

import java.util.ArrayList;

public class OrgDocTypeListActivity extends BaseActivity implements OnRefreshListener{
    
    /**
     * Its id is the only company field the load request uses.
     */
    PageData company;
    ArrayList<DocumentItem> docTypes;
    
    private ListView listView;
    private NoInfoView emptyView;
    
    private CustomSwipeRefreshLayout swipeLayout;
    
    private ActivityTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_doc_type_list);
        company=(PageData) getIntent().getSerializableExtra("company");
        
        // Called before initViews, so setData, which uses swipeLayout and listView, must not run
        // before the views are set up.
        loadDocTypes();
        initViews();
        initEvents();
    }
    
    @Override
    protected void initViews() {
        listView=(ListView) findViewById(R.id.orgdoc_type_list);
        emptyView = (NoInfoView)findViewById(R.id.empty_iv);
        
        swipeLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipe_layout); 
        swipeLayout.setColorSchemeResources(R.color.swipe_color_blue);
        swipeLayout.setScrollableView(listView);
    }

    @Override
    protected void initEvents() {
        swipeLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(new OrgDocTypeItemClickListener(this));
    }
    

    @Override
    public void setData(int requestCode, TaskData taskData) {
        // Failures of any request code go to the base handling; only successes reach the switch.
        if (taskData.getReturnCode()!=0) {
            super.setData(requestCode, taskData);
        }else{
            switch (requestCode) {
            case 2111:
                swipeLayout.setRefreshing(false);
                docTypes=(ArrayList<DocumentItem>) (taskData.getPayload());
                // The empty view is attached only once, on the first successful result.
                if (listView.getEmptyView() == null)
                    listView.setEmptyView(emptyView);
                // Each result gets a new adapter, so the list always shows exactly the latest
                // payload.
                this.adapter=new ActivityTypeAdapter(getApplicationContext(), docTypes);
                listView.setAdapter(adapter);
                break;
            default:
                break;
            }
        }
        
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100){
            if(resultCode == RESULT_OK){
                // Passes the success up and closes, so the selection flow ends back at this
                // screen's caller.
                this.setResult(RESULT_OK);
                this.finish();
            }
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        loadDocTypes();
    }
    
    /**
     * 拉取单据类型
     */
    public void loadDocTypes(){
        // Sends the company id with a fixed 0.
        TaskDispatcher.runStringIntLRequest(this, company.id, 0);
    }
}
