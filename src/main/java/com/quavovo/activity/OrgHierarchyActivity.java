/*
 * Browses a company's department tree one level at a time, with a horizontal row of breadcrumb
 * buttons for the path walked so far. initData picks the starting department from either the
 * "company" extra or the "departid" and "group_name" extras, sets currentDepart and requests that
 * department's children. The 1604 result fills the adapter. Then, depending on navMode, the code
 * either adds a breadcrumb for currentDepart or trims the path back to it. addPathButton and
 * popPathButtons add and remove path entries and treeLayout buttons together, at matching
 * positions. A back press with more than one path entry goes up a level instead of closing.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavovo.adapter.CompanyAdapter;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.model.Department;
import com.quavovo.model.PageData;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.NoInfoView;
import com.manager.task.core.TaskData;

import java.util.ArrayList;
import java.util.List;

public class OrgHierarchyActivity extends BaseActivity {
    // 组织视图
    protected HorizontalScrollView treeScroll;
    protected LinearLayout treeLayout;

    protected LinearLayout topTreeLayout;

    protected Button pathButton;

    // 显示组织通讯录列表
    protected ListView listView;
    protected NoInfoView emptyView;
    protected CompanyAdapter adapter;
    protected LinearLayout okBackground;
    protected Button okButton;

    // 通讯录组织层级结构
    protected List<Department> path = new ArrayList<Department>();

    /**
     * Children of the level shown now, from the latest successful 1604 result.
     */
    protected List<Department> departs;

    protected Department currentDepart = null;

    protected ActionBar actionBar;

    /**
     * 0 means the next loaded level is a step down and gets a new breadcrumb; 1 means a step back
     * to a department already on the path.
     */
    protected int navMode = 0;
    
    /**
     * Sent with every department load; it stays empty here unless a subclass sets it.
     */
    protected String groupId="";

    /** 当前登录用户的userid */
    private String currentUserId;


    protected PageData company;
    private String departId = "", companyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_hierarchy);

        // Read once here; openUserCard compares it to decide whether to add a "from" extra.
        currentUserId = DataHelper.getCurrentUserId();
        initViews();
        initEvents();
        // Runs last because setActionTitle needs actionBar and the load results need the adapter
        // and views.
        initData();
        
    }
    @Override
    protected void initViews(){
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // 初始化控件
        treeScroll = (HorizontalScrollView) findViewById(R.id.hsv_orgtree);
        treeLayout = (LinearLayout) findViewById(R.id.treeLayout);
        // 初始化第一次无通讯录信息界面
        emptyView = (NoInfoView) findViewById(R.id.choice_client_empty_iv);
        listView = (ListView) findViewById(R.id.lv_orgdepart);

        // Installed once; later loads only replace its contents through setContacts.
        adapter = new CompanyAdapter(this);
        listView.setAdapter(adapter);

        topTreeLayout = (LinearLayout) this.findViewById(R.id.top_tree_linearlayout);
        topTreeLayout.setVisibility(View.VISIBLE);

        okBackground = (LinearLayout) this.findViewById(R.id.btn_ok_background);
        okButton = (Button) this.findViewById(R.id.ok_btn_choicedepart);
    }
    @Override
    protected void initEvents(){
        listView.setOnItemClickListener(new OrgHierarchyItemClickListener(this));
    }
    
    @Override
    protected void initData(){
        if (getIntent().hasExtra("company")) {
            company = (PageData) getIntent().getSerializableExtra("company");
            if(company!=null){
                setActionTitle(company.name);
                // The company itself is the root: its id is loaded as a department id.
                selectDepart(company.id, company.name);
            }
        } else if (getIntent().hasExtra("departid")) {
            departId = getIntent().getStringExtra("departid");
            companyId = getIntent().getStringExtra("companyid");
            String group_name = getIntent().getStringExtra("group_name");
            setActionTitle(group_name);
            selectDepart(departId, group_name);
        }
    }
    
    protected void setActionTitle(String title){
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears and nulls the lists; onKeyDown and popPathButtons check path for null before
        // using it.
        if (currentDepart != null) {
            currentDepart = null;
        }
        if (departs != null) {
            departs.clear();
            departs = null;
        }
        if (path != null) {
            path.clear();
            path = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Needs at least two levels on the path; at the root, back falls through to the default
        // behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && path != null && path.size() > 1) {
            // 将路径中最后一个去掉,再显示最新的最后一个对应的部门
            navMode = 1;
            // The second-to-last entry is the parent, so path [A,B,C] makes B current; after the
            // reload popPathButtons trims C.
            currentDepart = path.get(path.size() - 2);

            loadDeparts(currentDepart.id);

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void setData(int requestCode, TaskData taskData) {
        // A failed load returns early, so departs and the breadcrumb keep their previous state.
        if (taskData.getReturnCode() != 0 ) {
            super.setData(requestCode, taskData);
            return ;
        }
        switch (requestCode) {
            case 1604:
                departs = (ArrayList<Department>) taskData.getPayload();
                renderDeparts();
                break;
            default:
                break;
        }

    }

    private void renderDeparts() {
        adapter.setContacts(departs);
        // The empty view is set only when this level has no rows.
        if (adapter.getCount() <= 0) {
            emptyView.setText(R.string.org_dep_empty);
            listView.setEmptyView(emptyView);
        }
        // The breadcrumb is updated only after the adapter has the new rows.
        if (navMode == 0) {
            addPathButton();
        } else if (navMode == 1) {
            popPathButtons();
        }
    }

    /**
     * 打开通讯录对应的用户信息界面
     */
    public void openUserCard(Department client) {
        Intent infoIntent = new Intent();
        CardDetail cardInfo = DataHelper.getCardById( client.id);
        infoIntent.setClass(this, MipianInfoOtherActivity.class);
        infoIntent.putExtra("cardinfo", cardInfo);
        infoIntent.putExtra("userId", client.ownerId);
        infoIntent.putExtra("company", company);
        // Compares the current user id with the card's department value; when they match, "from"
        // is set to 0, otherwise no "from" extra is sent.
        if (TextUtils.equals(currentUserId, cardInfo.getDepartment())) {
            infoIntent.putExtra("from", 0);
        }
        // 设置访问的名片为点击进入的名片
        startActivity(infoIntent);
    }

    protected void addPathButton() {
        // When no department is current, only the scroll view is refreshed.
        if (currentDepart != null) {
            // 添加通讯路径按钮
            pathButton = new Button(getApplicationContext());
            pathButton.setText(currentDepart.name);
            pathButton.setTextColor(getResources().getColorStateList(R.color.maintab_text_selected_color));
            pathButton.setTextSize(16);
            // Tag is the button's index in treeLayout before it is added: 0 for the first button,
            // 2 for the third.
            pathButton.setTag(treeLayout.getChildCount());
            pathButton.setBackgroundResource(R.drawable.bg_path_org);
            pathButton.setGravity(Gravity.CENTER);
            pathButton.setPadding(15, 0, 25, 0);
            treeLayout.addView(pathButton, treeLayout.getChildCount());
            // 设置原来最后一个按钮的颜色为无效的颜色
            if (treeLayout.getChildCount() >= 2) {
                ((Button) treeLayout.getChildAt(treeLayout.getChildCount() - 2)).setTextColor(getResources().getColorStateList(
                    R.color.textblack));
            }
            path.add(currentDepart);

            pathButton.setOnClickListener(new OrgHierarchyUpClickListener(this));
        }
        refreshPathView();
    }

    /**
     * 根据点击位置删除已有的通讯路径按钮
     */
    protected void popPathButtons() {
        if (path != null && path.size() > 0) {
            int position = 0;
            // Finds currentDepart by id. With path [A,B,C] and B current, position is 1; if no id
            // matches, the loop ends with position -1.
            for (int i = 0; i < path.size(); i++) {
                if (currentDepart.id.equals(path.get(i).id)) {
                    position = i;
                    break;
                }
                position = -1;
            }
            // Drops every entry after position: [A,B,C] at 1 loses C, and at -1 everything goes.
            for (int i = path.size() - 1; i > position; i--) {
                // 移除已经点击的
                path.remove(i);
            }
            // 移除已有的通讯录按钮
            treeLayout.removeViewsInLayout(position + 1, treeLayout.getChildCount() - 1 - position );

            // 设置当前部门按钮为最后一个按钮
            if (treeLayout.getChildCount() >= 2) {
                ((Button) treeLayout.getChildAt(treeLayout.getChildCount() - 1)).setTextColor(getResources().getColorStateList(
                        R.color.maintab_text_selected_color));
            } else {
                ((Button) treeLayout.getChildAt(treeLayout.getChildCount() - 1)).setTextColor(getResources().getColorStateList(
                        R.color.maintab_text_selected_color));
            }
        }
        refreshPathView();
    }

    /**
     * 更新路径视图
     */
    private void refreshPathView() {
        // Re-attaches treeLayout, then posts the scroll runnable so it runs after the changed row
        // is laid out.
        treeScroll.removeAllViews();
        treeScroll.addView(treeLayout);
        treeScroll.post(new OrgHierarchyScrollRunnable(this));
    }

    protected void setCurrentDepart(String departID, String departName) {
        // Creates a Department only when none exists; otherwise it overwrites the id and name of
        // the existing object.
        if (currentDepart == null) {
            currentDepart = new Department();
        }
        currentDepart.id = departID;
        currentDepart.name = departName;
    }
    protected void selectDepart(String departId, String departName){
        setCurrentDepart(departId, departName);
        loadDeparts(departId);
    }

    protected void loadDeparts(String departId) {
        // Empty ids are never requested, so no 1604 result arrives and the breadcrumb stays
        // unchanged.
        if (!TextUtils.isEmpty(departId)) {
            TaskDispatcher.runPairWithBarTask(this, departId, groupId);
        }
    }

}
