/*
 * Turns the department browser into a multi-select screen: rows are selectable, an OK button
 * confirms, and an action-bar checkbox selects all. initData reads the "company", "groupid",
 * "group_name" and "from" extras to set the title and mode, then loads the company as the root. On
 * each 1604 result the base class draws the level. This class then shows the select-all box only
 * when some row has state 0, and checks it when the adapter reports everything selected. A 3033
 * result with code -80000 carries per-item invite results.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.Department;
import com.quavovo.model.PageData;
import com.quavovo.model.ResultList;
import com.quavovo.view.CustomToast;
import com.manager.task.core.TaskData;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织选择页面
 */
public class OrgHierarchyChoiceAcitvity extends OrgHierarchyActivity {

    CheckBox selectAllBox;
    String groupName;
    
    /**
     * Value of the "from" extra; 1 hides the select-all menu item.
     */
    int fromMode=0;
    
    @Override
    protected void initViews() {
        super.initViews();
        okBackground.setVisibility(View.VISIBLE);
        adapter.setSelectable(true);
        adapter.setSelectionListener(new OrgHierarchyChoiceCheckSync(this));
        // Starts disabled when the screen opens.
        okButton.setEnabled(false);
    }

    @Override
    protected void initEvents() {
        // Replaces the base listeners without calling super, so OrgHierarchyItemClickListener is
        // not installed here.
        listView.setOnItemClickListener(new OrgHierarchyChoiceItemClickListener(this));
        okButton.setOnClickListener(new OrgHierarchyChoiceConfirmListener(this));
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("company")) {
            company = (PageData) getIntent().getSerializableExtra("company");
        }
        // Kept in the groupId field, which the base class sends with every department load.
        if (getIntent().hasExtra("groupid")) {
            //如果是选择了联系人邀请分组好友
            groupId = getIntent().getStringExtra("groupid");
        }
        if (getIntent().hasExtra("group_name")) {
            groupName = getIntent().getStringExtra("group_name");
            setTitle(R.string.t_organization_title_selectcontacts);
        } else {
            setTitle(R.string.t_organization_title_invite);
        }
        if(getIntent().hasExtra("from")){
            fromMode=getIntent().getIntExtra("from", 0);
            // The later setTitle calls win, so a "from" extra overrides the title chosen above.
            setTitle(R.string.t_organization_doc_select_approver);
            adapter.setSelectAllEnabled(true);
        }
        if (company != null) {
            // Fills a missing company name from the local database before it becomes the root
            // breadcrumb.
            if(TextUtils.isEmpty(company.name)){
                Department department = QuavovoApplication.getDatabase().getDepartmentById(company.id);
                if(department!=null)company.name=department.name;
            }
            selectDepart(company.id, company.name);
        }
    }
    

    @Override
    protected void onDestroy() {
        super.onDestroy();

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
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuItem selectAllItem = menu.add(0, 1, 0, getResources().getString(R.string.check_all));

        // Created only once and reused when the menu is rebuilt, so its checked state and listener
        // carry over.
        if (selectAllBox == null) {
            selectAllBox = new CheckBox(mContext);
            selectAllBox.setButtonDrawable(R.drawable.actionbar_checkbox_selector);
            this.setViewBackground(selectAllBox, 334, null);
            selectAllBox.setOnCheckedChangeListener(new OrgHierarchyChoiceCheckedChangeListener(this));
        }
        setActionViewAlways(selectAllItem, selectAllBox);
        // The item is still added but hidden when fromMode is 1.
        if(fromMode==1){
            //在审批人中选择
            selectAllItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public void setData(int requestCode, TaskData taskData) {
        // -80000 is let through because case 3033 reads an invite result from it; other non-zero
        // codes go to the base handling.
        if(taskData.getReturnCode() != 0 && taskData.getReturnCode() != -80000){
            super.setData(requestCode, taskData);
            return ;
        }
        switch (requestCode) {
            case 1604:
                // The base class stores departs and draws the level before the count below reads
                // departs.
                super.setData(requestCode, taskData);
                int nonApplyCount = 0;
                // Counts rows with state 0: three rows with states 0, 1 and 0 give 2, so the box
                // is shown.
                for (Department department : departs) {
                    if (department.state==0) nonApplyCount++;
                }
                if (nonApplyCount == 0) {
                    // selectAllBox is created in onCreateOptionsMenu, so this case assumes the
                    // menu has already been built.
                    selectAllBox.setVisibility(View.INVISIBLE);
                } else {
                    selectAllBox.setVisibility(View.VISIBLE);
                    if (adapter.isAllSelected()) {
                        //如果此时全选状态选择了所有的可选择项,则将全选框选择
                        selectAllBox.setChecked(true);
                    } else {
                        selectAllBox.setChecked(false);
                    }
                }
                break;
            case 1606:
            		Intent intent = new Intent(this, OrgInternalGroupListActivity.class);
            		intent.putExtra("company", company);
            		// If the group list is already in the task, the activities above it are
            		// cleared and it comes to the front.
            		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);    
            		startActivity(intent);
                break;
            case 3033:
            	// Only -80000 carries a result list; a 0 code goes to the base handling.
            	if(taskData.getReturnCode() == -80000){
            		showInviteResult((ResultList) taskData.getPayload());
            	}else{
            		super.setData(requestCode, taskData);
            	}
                break;
            default:
                break;
        }

    }

    private void showInviteResult(ResultList resultList) {
        //获得邀请结果
        if (resultList != null) {
            ArrayList<Department> failedClients = new ArrayList<Department>();
            // This local list shadows the departs field; it holds the adapter's current selection.
            List<Department> departs = adapter.getSelectedContacts();
            int size = departs.size();
            for (int i = 0; i < size; i++) {
                // Looks up each selected id's code; 0 and -2318 count as success and any other
                // code as a failure.
                int errorCode = resultList.getCodeByName(departs.get(i).id);
                if (errorCode != 0&&errorCode!=-2318) {
                    failedClients.add(departs.get(i));
                }    
            }
            // If all succeed, this returns the selection size as "data" with RESULT_OK and
            // finishes: 5 selected gives data = 5.
            if(failedClients.size()==0){
                //邀请成功
                CustomToast.makeCustomTextResource(this, R.string.success, 1).show();;
                Intent intent=new Intent();
                int count = departs.size();    
                intent.putExtra("data", count);
                this.setResult(RESULT_OK, intent);
                this.finish();
            }else{
                //显示邀请失败的联系人
                StringBuffer nameBuffer = new StringBuffer();
                for (int i = 0; i < failedClients.size(); i++) {
                    nameBuffer.append(failedClients.get(i).name);
                    if (i < failedClients.size() - 1) {
                        nameBuffer.append(",");
                    }
                }
                CustomToast.makeCustomText(this, nameBuffer.toString(), 1).show();;
            }
        }
        
       
    }

}
