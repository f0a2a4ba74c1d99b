/*
 * Lists the user's folders and offers add, delete and rename dialogs for them. initData reloads
 * the folder list and attaches a new adapter, and setData runs it again after each successful add,
 * delete or rename before posting the matching change event. The delete and rename dialogs read
 * selectedFolder, which has to be set before either is shown.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavovo.data.DataHelper;
import com.quavovo.event.kind.ChangeKind;
import com.quavovo.event.payload.ChangeEvent;
import com.quavovo.model.RequestOptions;
import com.quavovo.view.CustomAlertBuilder;
import com.manager.task.core.TaskData;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 编辑文件夹Activity
 */
public class FoldersEditActivity extends BaseActivity {
	/** Actionbar */
	private ActionBar actionBar;
	/** 文件夹列表 */
	private ListView folderList;
	/** 文件夹Adapter */
	private FoldersEditAdapter folderAdapter;
	/** 按钮：添加 */
	private Button addButton;
	/** 事件：添加文件按钮被点击 */
	View.OnClickListener addClickListener = new FoldersEditClickListener(this);
	/** 文件夹列表 */
	List<RequestOptions> folders;
	/** 当前选中的文件夹 */
	RequestOptions selectedFolder;
	/** 对话框 */
	AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editfolders);

		initViews();
		initEvents();
		// Runs after initViews because it sets the adapter on folderList.
		initData();
	}

	/**
	 * 创建、删除、重命名文件夹成功后，刷新界面并通知变更
	 */
	@Override
    public void setData(int taskType, TaskData taskData) {
        int resultCode = taskData.getReturnCode();
        // Any nonzero code goes to the base handler, and so does a zero code for an unlisted task
        // type.
        if (resultCode != 0) {
            super.setData(taskType, taskData);
        } else {
            switch (taskType) {
                case 1043:
                    // 增加文件夹
                    initData();
                    EventBus.getDefault().post(new ChangeEvent(ChangeKind.ADD));
                    break;
                case 1058:
                    // 删除文件夹
                    initData();
                    EventBus.getDefault().post(new ChangeEvent(ChangeKind.DELETE));
                    break;
                case 1059:
                    // 重命名文件夹
                    initData();
                    EventBus.getDefault().post(new ChangeEvent(ChangeKind.MODIFY));
                    break;
                default:
                    super.setData(taskType, taskData);
                    break;
            }

        }
    }

	@Override
	protected void initData() {
		// 实例化 文件夹列表
		folders = DataHelper.getFoldersWithAll(3, 1);
        // The adapter gets this activity twice rather than the folders list, and a new one
        // replaces the old on each call.
        folderAdapter = new FoldersEditAdapter(FoldersEditActivity.this,FoldersEditActivity.this);
        folderList.setAdapter(folderAdapter);
	}

	@Override
	protected void initEvents() {
		// 事件监听：编辑文件夹被点击
		folderList
				.setOnItemClickListener(new FoldersEditItemClickListener(this));
		// 事件监听：添加文件夹时，增加文件夹
		addButton.setTag(191);
		addButton.setOnClickListener(addClickListener);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog alertDialog;
		AlertDialog.Builder builder = new CustomAlertBuilder(this);
		LinearLayout et_content = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.view_edittext, null);
		final EditText folderNameEText = (EditText) et_content
				.findViewById(R.id.content_et);
		// Folder names typed in any of these dialogs are capped at 30 characters.
		InputFilter[] filters = { new InputFilter.LengthFilter(30) };

		folderNameEText.setFilters(filters);

		switch (id) {
		case 191:
			// 增加文件夹
			builder.setTitle(R.string.fold_add);
			folderNameEText.setHint(R.string.fold_add_hint);
			//事件监听：确定增加文件夹
			builder.setNegativeButton(R.string.save,
					new FoldersEditCreateListener(this, folderNameEText));
			//事件监听：取消增加文件夹
			builder.setPositiveButton(R.string.cancel,
					new FoldersEditCreateCancelListener(this, folderNameEText));

			break;
		case 193:
			// 删除文件夹
			builder.setTitle(R.string.fold_delete);

			String hint = mContext.getResources().getString(
					R.string.fold_delete_hint);
			// A folder whose getRetryCount is 0 gets the fold_delete_hint_no_mipian wording
			// instead.
			if (selectedFolder.getRetryCount() == 0) {
				hint = mContext.getResources().getString(
						R.string.fold_delete_hint_no_mipian);
			}

			builder.setMessage(hint);
			//事件监听：确定删除文件夹
			builder.setNegativeButton(R.string.ok,
					new FoldersEditDeleteListener(this));
			//事件监听：取消删除文件夹
			builder.setPositiveButton(R.string.cancel,
					new FoldersEditDismissListener(this));

			break;
		case 190:
			// 重命名文件夹
			builder.setTitle(R.string.fold_rename);
			folderNameEText.setText(selectedFolder.getUrl());
			// The field is prefilled with the current name from getUrl and the cursor is put after
			// its last character.
			folderNameEText.setSelection(selectedFolder.getUrl().length());
			folderNameEText.setHint(R.string.fold_rename_hint);
		    // The folder id from getName and the current name are captured now and handed to the
		    // rename listener.
		    String selectedId = selectedFolder.getName();
            String newName = selectedFolder.getUrl();
			//事件监听：确定重命名文件夹
			builder.setNegativeButton(R.string.ok,
					new FoldersEditRenameListener(this, folderNameEText,
							newName, selectedId));
			//事件监听：取消重命名文件夹
			builder.setPositiveButton(R.string.cancel,
					new FoldersEditRenameCancelListener(this, folderNameEText));

			break;
		default:
			// Unknown ids return at once and skip the shared dialog setup below.
			return super.onCreateDialog(id);
		}

		dialog = builder.create();
		// The delete dialog shows only a message, so the edit layout is attached to the add and
		// rename dialogs only.
		if (id != 193) {
			dialog.setView(et_content, 0, 0, 0, 0);
		}
		//事件监听：文件夹编辑窗口取消
		dialog.setOnCancelListener(new FoldersEditDialogCancelListener(this,folderNameEText));

		alertDialog = dialog;
		return alertDialog;
	}

	@Override
	protected void initViews() {
		// 实例化 Actionbar
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.fold_edit);

		// 实例化 文件夹列表
		folderList = (ListView) findViewById(R.id.all_fold_lv);
		// 实例化 添加按钮
		addButton = (Button) findViewById(R.id.add_fold_btn);
	}

}
