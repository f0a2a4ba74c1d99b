/*
 * Lets the user pick a target folder for one card or a list of cards, preselecting a folder, and
 * create a new folder from the action bar. onCreate builds views and listeners before
 * loadArguments reads the intent and calls initData, which loads folders, builds the adapter and
 * preselects an entry. Move and create results arrive in setData, which posts change events,
 * starts a folder sync and either closes the screen or reloads the list. The add action's dialog
 * 336 is rebuilt by onCreateDialog each time it is shown.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavovo.adapter.FoldAdapter;
import com.quavovo.data.DataHelper;
import com.quavovo.event.kind.ChangeKind;
import com.quavovo.event.payload.ChangeEvent;
import com.quavovo.model.CardDetail;
import com.quavovo.model.RequestOptions;
import com.quavovo.view.CustomAlertBuilder;
import com.manager.task.core.TaskData;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹移动Activity（可用于单个名片移动或多个名片移动）
 * 
 */
public class FolderMoveSingleActivity extends BaseActivity {
    /** 顶部栏 */
    private ActionBar actionBar;

    /** 按钮：确定 */
    private Button okButton;

    /** 文件夹Adapter */
    FoldAdapter folderAdapter;

    /** 文件夹列表 */
    private List<RequestOptions> folders;

    /** 名片详细资料 */
    CardDetail card;

    /** 本次移动操作的名片列表 */
    ArrayList<CardDetail> cards = null;

    /** 名片当前所在的文件夹 */
    private RequestOptions folder;

    /**
     * Holds the last add-folder dialog built by onCreateDialog.
     */
    AlertDialog dialog;

    RequestOptions selectedFolder = null;
    /**
     * Folder id to preselect, recomputed by initData; when no branch there matches, it keeps its
     * earlier value.
     */
    String selectedFolderId = "";

    /** 文件夹列表 */
    private ListView folderList;

    /** 事件监听：确定按钮或添加按钮被点击 */
    View.OnClickListener addClickListener = new FolderMoveClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_move);

        initViews();
        initEvents();
        // Must follow initViews, because initData writes to folderList and okButton.
        loadArguments();
    }

    /**
     * 获取操作对象
     */
    protected void loadArguments() {
        // 如果包含单个对象
        if (getIntent().hasExtra("cardinfo")) {
            card = (CardDetail) getIntent().getSerializableExtra("cardinfo");
            initData();
        } else if (getIntent().hasExtra("list")) {
            // 如果包含多个对象
            cards = (ArrayList<CardDetail>) getIntent().getSerializableExtra(
                    "list");
            folder = (RequestOptions) getIntent().getSerializableExtra("fold");
            initData();
        }
    }

    /**
     * 若移动或创建成功，则提示并刷新
     */
    @Override
    public void setData(int taskType, TaskData taskData) {
        int resultCode = taskData.getReturnCode();
        if (resultCode == 0) {
            switch (taskType) {
                case 1036:
                    //通知名片已修改，然后与1061相同处理
                    EventBus.getDefault().post(new ChangeEvent(ChangeKind.MODIFY, ""));
                case 1061:
                    toast(R.string.move_success);
                    //同步文件夹数量
                    startSyncFolderService();
                    finish();
                    break;
                case 1043:
                    //添加文件夹
                    EventBus.getDefault().post(new ChangeEvent(ChangeKind.ADD, ""));
                    // 出现提示信息
                    toast(R.string.create_success);
                    //同步文件夹数量
                    startSyncFolderService();
                    //重置数据
                    initData();
                    break;
                default:
                    break;
            }
        } else {
            // Nonzero codes go to the base handler, while a zero code for other task types does
            // nothing.
            super.setData(taskType, taskData);
        }
    }

    @Override
    protected void initData() {
        folders = DataHelper.getFoldersWithAll(3, 1);
        // With no folders the list keeps its old adapter and the button is disabled, so nothing
        // can be confirmed.
        if (folders != null && folders.size() > 0) {
            folderAdapter = new FoldAdapter(FolderMoveSingleActivity.this,folders);
            if (card != null) {
                // 单个名片移动
                selectedFolderId = DataHelper.getStringFor(card.getJob());
            } else if (cards != null && folder != null) {
                // 单个或多个名片移动
                if (folder.getName().equals("allmipian")) {
                    if (cards.size() == 1) {
                        // 单个 默认为名片所在的文件夹
                        selectedFolderId = DataHelper.getStringFor(cards.get(0).getJob());
                    } else {
                        // 多个 默认为空
                        selectedFolderId = "";
                    }
                } else {
                    selectedFolderId = folder.getName();
                }
            }
            // A fresh adapter is built on every call, and the selection is matched by name on it
            // before it is attached.
            folderAdapter.selectByName(selectedFolderId);
            folderList.setAdapter(folderAdapter);
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    @Override
    protected void initEvents() {
        // 事件监听：选中文件夹
        folderList.setOnItemClickListener(new FolderMoveItemClickListener(this));
        // 事件监听：确定按钮被点击
        okButton.setTag(310);
        okButton.setOnClickListener(addClickListener);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog alertDialog) {
        // Dropping the managed dialog here makes each later showDialog call build a new one in
        // onCreateDialog, so the name field starts empty.
        removeDialog(id);
        super.onPrepareDialog(id, alertDialog);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog alertDialog;
        // 自定义对话框
        AlertDialog.Builder builder = new CustomAlertBuilder(this);
        LinearLayout et_content = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.view_edittext, null);

        final EditText folderNameEText = (EditText) et_content
                .findViewById(R.id.content_et);
        // 限制文件夹名称长度为30
        InputFilter[] filters = { new InputFilter.LengthFilter(30) };
        folderNameEText.setFilters(filters);

        switch (id) {
            case 336:
                builder.setTitle(R.string.fold_add);
                folderNameEText.setHint(R.string.fold_add_hint);
                //事件监听：取消文件夹添加 
                builder.setPositiveButton(R.string.cancel,new FolderMoveCancelClickListener(this,folderNameEText));
                //事件监听：添加文件夹 
                builder.setNegativeButton(R.string.save,new FolderMoveCreateClickListener(this,folderNameEText));
                
                dialog = builder.create();
                
                // The edit layout is set with zero spacing on the created dialog rather than
                // through the builder.
                dialog.setView(et_content, 0, 0, 0, 0);
                
                //事件监听：文件夹对话框取消
                dialog.setOnCancelListener(new FolderMoveDialogCancelListener(this,folderNameEText));
                alertDialog = dialog;
                break;
            default:
                alertDialog = super.onCreateDialog(id);
                break;
        }
        return alertDialog;
    }

    @Override
    protected void initViews() {
        // 实例化 actionBar
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.fold_choice);

        folderList = (ListView) findViewById(R.id.fold_lv);
        okButton = (Button) findViewById(R.id.ok_btn);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 图片式
        MenuItem addItem = menu.add(getString(R.string.add));
        View addImgView = getIconMenuItem(336,
                R.drawable.icon_actionbar_add_normal, addClickListener);
        setActionViewAlways(addItem, addImgView);

        return super.onCreateOptionsMenu(menu);
    }
    
}
