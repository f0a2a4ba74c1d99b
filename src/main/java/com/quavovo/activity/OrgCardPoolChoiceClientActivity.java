/*
 * Lets the user walk down a company's department tree and see the departments or card-pool cards
 * under each node, picking entries through a checkable adapter. The intent's "from" value, held in
 * fromType, decides what is loaded: 0 requests departments and shows the OK button, while 1 and 2
 * request company cards of type 0 or 2. loadDepartment sends the request for a node, and setData
 * receives the result, fills the adapter and then updates the history list according to navState.
 * Back presses step to the previous node in history until only the root is left, after which back
 * is handled normally.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavovo.R;
import com.quavovo.adapter.DepartmentChoiceAdapter;
import com.quavovo.model.ImageInfo;
import com.quavovo.model.PageData;
import com.quavovo.model.ResultList;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.NoInfoView;
import com.quavovo.view.OnStateChangedListener;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrgCardPoolChoiceClientActivity extends BaseActivity {

    // 导航栈，用于回退
    List<ImageInfo> history = new ArrayList<ImageInfo>();
    // 当前节点
    ImageInfo currentNode = null;
    // 导航模式，0为正常下钻，1为回退(后退按钮)
    int navState = 0;

    PageData company;// 公司信息

    List<ImageInfo> cards;// 卡片列表
    DepartmentChoiceAdapter adapter;// 卡包适配器
    OnStateChangedListener adapterListener = new CardPoolChoiceCallback(this);// 适配器回调
    
    private String  groupId;

    private String groupName;

    private ActionBar actionBar;// 操作栏

    private NoInfoView emptyView;// 空白视图

    //确定按钮背景
    private LinearLayout okBackground;

    Button okButton; //确定按钮
    
    private ListView listView;// 查询列表
    
    /**
     * Stays 0 when the intent has no "from" extra.
     */
    int fromType;//从哪里进入
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_hierarchy);
        initViews();
        initEvents();
        initData();
        // updateTitle reads currentNode and company, which initData sets through setRootNode when
        // the intent carries a company.
        updateTitle(currentNode.title);
    }

    @Override
    protected void initViews() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if(getIntent().hasExtra("from")){
            fromType = getIntent().getIntExtra("from", 0);
        }
        emptyView = (NoInfoView) findViewById(R.id.choice_client_empty_iv);
        
        // 列表
        listView = (ListView)findViewById(R.id.lv_orgdepart);
        okBackground =(LinearLayout)findViewById(R.id.btn_ok_background);

        okButton = (Button) findViewById(R.id.ok_btn_choicedepart);
        // Only the department-picking mode shows the OK button area.
        if(fromType == 0){
            okBackground.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvents() {
        listView.setOnItemClickListener(new CardPoolChoiceItemClickListener(this));
        okButton.setOnClickListener(new CardPoolUploadClickListener(this));
        // Starts disabled; setData disables it again after each department or card list arrives.
        okButton.setEnabled(false);
        emptyView.setOnSelfClickListener(new CardPoolChoiceRestartClickListener(this));
    }

    @Override
    protected void initData() {
        if(getIntent().hasExtra("company")){
            company = (PageData)getIntent().getSerializableExtra("company");// 当前的公司
        }
        if(getIntent().hasExtra("groupid")){
            groupId = getIntent().getStringExtra("groupid");
        }
        if(getIntent().hasExtra("group_name")){
            groupName = getIntent().getStringExtra("group_name");
        }
        if (company != null) {
            setRootNode();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // history is set to null here, which is why onKeyDown checks it for null.
        if (currentNode != null) {
            currentNode = null;
        }
        if (cards != null) {
            cards.clear();
            cards = null;
        }
        if (history != null) {
            history.clear();
            history = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With at most the root in history, back leaves the activity as usual.
            if (history == null || history.size() <= 1) {
                return super.onKeyDown(keyCode, event);
            }
            if (history.size() == 1) {
                setRootNode();
            } else {
                // Example: history [root, A, B] makes A the current node and reloads it; when A's
                // result arrives, navState 1 makes trimHistory cut the list to [root, A].
                navState = 1;
                currentNode = history.get(history.size() - 2);
                loadDepartment(currentNode.url);
            }
            updateTitle(currentNode.title);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setData(int taskid, TaskData data) {
        // -80000 is let through because task 3033 reads per-item codes from that result; any other
        // non-zero code goes to the base class.
        if(data.getReturnCode() != 0
                && data.getReturnCode() != -80000){
            super.setData(taskid, data);
            return;
        }
        switch (taskid) {
            case 1601:
                ArrayList<PageData> pageDatas =(ArrayList<PageData>)data.getPayload();
                if(pageDatas != null && pageDatas.size() > 0){
                    // Only the first company in the payload is used, and its id loads the root
                    // level.
                    company = pageDatas.get(0);
                    if(company != null){
                        loadDepartment(company.id);
                    }
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                }
                return;
                
          case 1604:
          case 3039:
              
              cards =(ArrayList<ImageInfo>)data.getPayload();
              if(cards != null && cards.size() > 0){
                  adapter.setItems(cards);
                  listView.setVisibility(View.VISIBLE);
                  emptyView.setVisibility(View.GONE);
              }else{
                  emptyView.setVisibility(View.VISIBLE);
                  emptyView.setText(R.string.org_dep_empty);
                  listView.setVisibility(View.GONE);
              }
              // navState 0 means forward navigation, so the node just loaded is appended; 1 means
              // back navigation, so history is trimmed to end at that node.
              if (navState == 0) {
                  pushHistory();
              } else if (navState == 1) {
                  trimHistory();
              }
              okButton.setEnabled(false);
              // A new level starts with nothing selected, so the OK button is disabled and every
              // item is deselected.
              adapter.deselectAll();
              return;
          case 3033:
              if(data.getReturnCode() == -80000){
                  ResultList resultData = (ResultList)data.getPayload();
                  if(resultData != null ){
                      // For each checked item, the code returned for its "departid" is looked up;
                      // only 0 and -2318 are written back under ParamKeys.result, and other codes
                      // leave the item unchanged.
                      for(HashMap<String,Object> hash : adapter.checkedSet){
                          int ret = resultData.getCodeByName((String)hash.get("departid"));
                          if(ret == 0 || ret == -2318){
                              hash.put(ParamKeys.result, ret);
                          }
                      }
                  }
              }else{
                  super.setData(taskid, data);
              }
            break;
          case 3038:
            break;
        default:
            return;
        }
        // 3033 与 3038 均按卡池列表显示结果
        cards = new ArrayList<ImageInfo>();
        cards =(ArrayList<ImageInfo>)data.getPayload();
        if(cards != null && cards.size() > 0){
            adapter.setItems(cards);
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
            // fromType 0 keeps whatever text the empty view already shows.
            if (fromType == 1) {
                emptyView.setText(R.string.t_organization_emptycardpool);
            } else if (fromType == 2) {
                emptyView.setText(R.string.t_organization_emptycardpool);
            }
            listView.setVisibility(View.GONE);
        }
        if (navState == 0) {
            pushHistory();
        } else if (navState == 1) {
            trimHistory();
        }
    }

    /**
     * 加载公司或部门下的数据
     * 
     * @param departId
     */
    final void loadDepartment(String departId) {
        // An empty id sends no request. The adapter is created on the first call because it needs
        // company and fromType, which are known only after initData or a 1601 result.
        if (!TextUtils.isEmpty(departId)) {
            if (adapter == null) {
                adapter = new DepartmentChoiceAdapter(this, company, fromType);
                adapter.setCallback(adapterListener);
                listView.setAdapter(adapter);
            }
            if (fromType == 0) {
                // The root is requested with a null department id, and any other node with its own
                // id.
                if (departId.equals(company.id)) {// 根节点
                    TaskDispatcher.queryDepartments(this, company.id, null, 0);
                } else {
                    TaskDispatcher.queryDepartments(this, company.id, departId, 0);
                }
            }else if(fromType == 1 || fromType == 2){
                // fromType 1 asks for card type 0 and fromType 2 for type 2, both passing 1 and 20
                // as the last two arguments; any other fromType sends nothing.
                int type = 0;
                if(fromType == 2){
                    type = 2;
                }
                if (departId.equals(company.id)) {// 根节点
                    TaskDispatcher.queryCorpCards(this, company.id, null, null, type, 1, 20);
                } else {
                    TaskDispatcher.queryCorpCards(this, company.id, departId, null, type, 1, 20);
                }
            }
        }
    }

    /**
     * 将当前节点入栈，用于回溯
     */
    public void pushHistory() {
        if (currentNode != null) {
            history.add(currentNode);
        }
    }

    /**
     * 裁剪节点导航记录，是当前节点与最后一个节点重叠时调用
     */
    protected void trimHistory() {
        if (history == null || history.size() <= 0) {
            return;
        }
        // Example: history [root, A, B] with currentNode A gives pos 1 and removes only B; if the
        // url is not found, pos stays -1 and the whole list is cleared.
        int pos = -1; // 起始删除位置
        for (int i = 0; i < history.size(); i++) {
            if (currentNode.url.equals(history.get(i).url)) {
                pos = i;
                break;
            }
        }
        // 从列表尾向pos（不包括pos）删除元素
        for (int i = history.size() - 1; i > pos; i--) {
            history.remove(i);
        }
    }

    /**
     * 刷新列表选中状态并让列表获得焦点
     */
    protected void refreshList() {
            adapter.isAllChecked();
            listView.requestFocus();
    }

    protected void setRootNode() {
        // The root node stands for the company itself, with company.id as its url and the company
        // name as its title.
        currentNode = new ImageInfo();    
        currentNode.url = company.id; // 当前节点为公司id
        currentNode.title = company.name;

        if (company != null) {
            loadDepartment(company.id);
        }
    }

    final void updateTitle(String title) {
        // Root titles depend on fromType; fromType 2 uses the uploaded-by-me title at every level,
        // and deeper levels otherwise show the node's own title.
        if(fromType ==1 && currentNode.url.equals(company.id)){
            actionBar.setTitle(R.string.t_organization_title_viewbycustomer);
        }else if(fromType ==0 && currentNode.url.equals(company.id)){
            actionBar.setTitle(R.string.t_organization_title_selectcustomer);
        }else if(fromType == 2){
            actionBar.setTitle(R.string.t_organization_title_uploadedbyme);
        }else{
            actionBar.setTitle(title);
        }
    }

}
