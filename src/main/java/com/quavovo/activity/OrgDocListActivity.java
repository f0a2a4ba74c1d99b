/*
 * Shows a company's documents in a pull-to-refresh list, with two filter tabs that switch the
 * requested document type between 2 and 1. onCreate reads the "company" extra, sets up views and
 * listeners, then requests type 2. A 2109 result installs a fresh adapter. A successful 2105
 * result drops the row at removePosition, when one was marked. Pulling the list, a RESULT_OK for
 * request 100 and any NoopEvent all reload the current docType.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.adapter.OrgDocListAdapter;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.DocumentItem;
import com.quavovo.model.PageData;
import com.quavovo.event.payload.Event;
import com.quavovo.event.payload.NoopEvent;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.NoInfoView;
import com.quavovo.widget.CustomSwipeRefreshLayout;
import com.manager.task.core.TaskData;

import java.util.ArrayList;

public class OrgDocListActivity extends BaseActivity implements OnRefreshListener{
    
    /**
     * Taken from the "company" extra; its id is sent with every load request.
     */
    PageData company;
    /**
     * Payload of the latest 2109 result; a successful 2105 result removes a row from it by index.
     */
    ArrayList<DocumentItem> docs;
    
    private ListView listView;
    private NoInfoView emptyView;
    private TextView allTab;
    private TextView notCommitTab;
    private ImageView indicator;
    /**
     * Tab slot the indicator was last moved to. It is -1 before any move, so with 540 px slots the
     * first animation starts at -540.
     */
    private int selectedIndex=-1;
    private int indicatorWidth;
    
    /**
     * Tag of the last tapped filter view; clickFilter returns early when the tapped view's tag
     * equals it.
     */
    private String filterTag="";
    /**
     * Row index to drop after a successful 2105 result; -1 means none is pending, and setData
     * resets it to -1 after removing.
     */
    int removePosition=-1;
    
    /**
     * 单据类型（1：已申请，2：待审批）
     */
    private int docType=2;
    
    private CustomSwipeRefreshLayout swipeLayout;
    
    private OrgDocListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_doc_list);
        // Read before loadDocs runs, because loadDocs dereferences company.id.
        company=(PageData) getIntent().getSerializableExtra("company");
        
        initViews();
        initEvents();
        
        loadDocs(docType);
    }

    @Override
    protected void initEvents() {
        swipeLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(new OrgDocListItemClickListener(this));
        listView.setOnItemLongClickListener(new OrgDocListItemLongClickListener(this));
    }

    @Override
    protected void initViews() {
        listView=(ListView) findViewById(R.id.orgdoc_list);
        emptyView = (NoInfoView)findViewById(R.id.empty_iv);
        allTab=(TextView) this.findViewById(R.id.tv_all);
        notCommitTab=(TextView) this.findViewById(R.id.tv_not_commit);
        allTab.setSelected(true);
        
        swipeLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipe_layout); 
        swipeLayout.setColorSchemeResources(R.color.swipe_color_blue);
        swipeLayout.setScrollableView(listView);
        
        LinearLayout tabLayout=(LinearLayout) this.findViewById(R.id.divider_layout);
        indicator = (ImageView) tabLayout.findViewById(R.id.bottom_line_iv);
        
        // Needs indicator, so it runs after the findViewById calls above.
        setupIndicator();
    }
    
    /**
     * 拉取单据
     */
    public void loadDocs(int docType){
        // Only company.id and docType vary between calls; every other argument is a fixed zero or
        // an empty string.
        TaskDispatcher.runLongDetailRequest(this, company.id, 0, 0, docType, 0,0,"",0L,0L);
    }
    
    private void setupIndicator()
    {
             // One slot per tab, half the screen each; a 1080 px wide screen gives 540 px.
             indicatorWidth = QuavovoApplication.displayMetrics.widthPixels/2; 
             LayoutParams cursorParams = new LayoutParams(indicatorWidth, getResources().getDimensionPixelSize(R.dimen.bottom_indi_height));
             cursorParams.setMargins(0, 0, 0, 0);
             indicator.setLayoutParams(cursorParams);
    }
    
    public void moveIndicator(int index) {
        Animation animation =  null;
        // Offsets are slot index times width, so going from tab 0 to tab 1 at 540 px slides from 0
        // to 540.
        animation = new TranslateAnimation(indicatorWidth * selectedIndex,indicatorWidth * index,0,0);

        // Updated after the animation is built so the next move starts from this tab.
        selectedIndex=index;

        // Keeps the indicator drawn at the end offset; a TranslateAnimation does not move the view
        // itself, so without this it would jump back.
        animation.setFillAfter(true);
        animation.setDuration(200);
        indicator.startAnimation(animation);
    }
    
    @Override
    public void setData(int requestCode, TaskData taskData) {
        switch (requestCode) {
        case 2109:
            swipeLayout.setRefreshing(false);
            docs=(ArrayList<DocumentItem>) (taskData.getPayload());
            // The empty view is attached only on the first result.
            if (listView.getEmptyView() == null)
                listView.setEmptyView(emptyView);
            // A new adapter on every result replaces the old rows instead of adding to them.
            this.adapter=new OrgDocListAdapter(mContext, docs);
            listView.setAdapter(adapter);
            break;
        case 2105:
            // Unlike 2109, this case checks the return code; failures go to the base handling.
            if (taskData.getReturnCode()!=0) {
                super.setData(requestCode, taskData);
            }else{
                if(removePosition!=-1){
                    docs.remove(removePosition);
                    removePosition=-1;
                    // Rebuilt so the list shows the removal.
                    adapter=new OrgDocListAdapter(mContext, docs);
                    listView.setAdapter(adapter);
                }
            }
            break;
        default:
            break;
        }
        
    }

    
    public void clickFilter(View v){
        String filter=(String) v.getTag();
        if(TextUtils.equals(filterTag, (String)v.getTag()))return ;
        filterTag=filter;
        // Slot index for moveIndicator: 0 for the "my duty" tag, 1 for "my application". A tag
        // matching neither string keeps the old docType and moves to slot 0.
        int filterType=0;
        if(TextUtils.equals(filter, getResources().getString(R.string.t_organization_doc_filter_myduty))){
            docType=2;
            filterType=0;
        }else if(TextUtils.equals(filter, getResources().getString(R.string.t_organization_doc_filter_myapplication))){
            docType=1;
            filterType=1;
        }
        // Both tabs are cleared before the tapped view is selected, so only one tab shows as
        // selected.
        resetTabs();
        v.setSelected(true);
        moveIndicator(filterType);
        loadDocs(docType);
    }
    
    public void resetTabs(){
        allTab.setSelected(false);
        notCommitTab.setSelected(false);
    }
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem addItem = menu.add(0, 1,0, getString(R.string.message));
        setActionViewAlways(addItem, 
                getIconMenuItem(336, R.drawable.actionbar_ic_add_normal,new OrgDocListAddClickListener(this)));
        
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRefresh() {
        // Set explicitly so the spinner also shows when this is called from onActivityResult or
        // onEventMainThread, not only on a pull.
        swipeLayout.setRefreshing(true);
        loadDocs(docType);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 100 with RESULT_OK reloads; every result still reaches super.
        if (requestCode == 100){
            if(resultCode == RESULT_OK){
                onRefresh();
            }
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onEventMainThread(Event event) {
        super.onEventMainThread(event);
        if(event instanceof NoopEvent){
            onRefresh();
        }
    }
}
