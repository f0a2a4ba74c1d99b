/*
 * Screen for composing a group post: a title, a content text and a list of attachments taken with
 * the camera or picked from files. onCreate runs four steps in a fixed order: it reads the intent
 * extras, binds the views, wires the listeners, then creates the attachment adapter. Picked files
 * come back through onActivityResult with request 1001 and photos with 1002. Both paths add
 * entries to the shared attachments list, hand the whole list to the adapter and show or hide the
 * attachment area. A successful reply to request 3048 or 3055 posts event 520 with the screen
 * title and closes the screen.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.adapter.AttachCountListener;
import com.quavovo.adapter.AttachListAdapter;
import com.quavovo.event.payload.MessageEvent;
import com.quavovo.model.AttachmentFile;
import com.quavovo.view.CustomAlertBuilder;
import com.manager.task.core.TaskData;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupResAddActivity extends BaseActivity implements AttachCountListener {

    private android.support.v7.app.ActionBar actionBar;
    EditText titleEdit;
    EditText contentEdit;
    /**
     * 添加文件按钮
     */
    private TextView addTextOne;
    Button releaseBtn;
    private ListView attachList;
    /**
     * 附件列表
     */
    private LinearLayout attachLayout;
    /**
     * Grows with each file pick or photo and is never cleared here; the whole list is handed to
     * the adapter again after every addition.
     */
    List<AttachmentFile> attachments = new ArrayList<>();
    AttachListAdapter attachAdapter;

    /**
     * Comes from the "type" extra and defaults to 1; 1 and 11 pick the action bar title, and any
     * other value leaves the title as it was.
     */
    int type;
    String groupId;
    String companyId;
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_res_add);
        // Must run before initViews, because the title switch there reads type.
        readIntentExtras();
        initViews();
        initEvents();
        initData();
    }

    private void readIntentExtras() {
        type = getIntent().getIntExtra("type", 1);
        groupId = getIntent().getStringExtra("groupid");
        companyId = getIntent().getStringExtra("companyid");
    }

    @Override
    protected void initViews() {
        actionBar = getSupportActionBar();
        // With no extra given, type is 1, so the announcement title is shown.
        switch (type) {
            case 1:
                actionBar.setTitle(getResources().getString(R.string.t_group_publish_announcement));
                break;
            case 11:
                actionBar.setTitle(getResources().getString(R.string.t_group_publish_share));
                break;
        }

        titleEdit = (EditText) findViewById(R.id.group_res_title);
        contentEdit = (EditText) findViewById(R.id.group_res_content);
        addTextOne = (TextView) findViewById(R.id.group_res_add_txt_one);
        releaseBtn = (Button) findViewById(R.id.group_res_release);
        attachList = (ListView) findViewById(R.id.group_res_attach_list);
        attachLayout = (LinearLayout) findViewById(R.id.group_res_attach_ll);
    }

    /**
     * clickListener is a field initializer, so it already exists when this runs from onCreate.
     */
    @Override
    protected void initEvents() {
        // Both views share one listener, so these tags tell them apart; 336 is also the dialog id
        // that builds the photo/file picker in onCreateDialog.
        addTextOne.setTag(336);
        addTextOne.setOnClickListener(clickListener);
        releaseBtn.setTag(920);
        releaseBtn.setOnClickListener(clickListener);

        titleEdit.addTextChangedListener(new GroupResAddInputWatcher(this));
        contentEdit.addTextChangedListener(new GroupResAddSecondInputWatcher(this));
        attachList.setOnItemClickListener(new GroupResAddItemClickListener(this));
    }

    @Override
    protected void initData() {
        // Created last in onCreate; onActivityResult relies on this adapter being set before any
        // pick returns.
        attachAdapter = new AttachListAdapter(this, 0);
        attachList.setAdapter(attachAdapter);
    }

    /**
     * 添加、提交按钮点击监听
     */
    private View.OnClickListener clickListener = new GroupResAddClickListener(this);

    @Override
    public void setData(int requestId, TaskData taskData) {
        // Nonzero return codes, and any other request ids, fall through to the base handling.
        if (taskData.getReturnCode() == 0) {
            switch (requestId) {
                case 3048:
                case 3055:
                    // The event carries the current action bar title, so the receiver gets the
                    // announcement or share wording chosen in initViews.
                    EventBus.getDefault().post(new MessageEvent(520, actionBar.getTitle(), "GroupResActivity"));
                    finish();
                    break;
                default:
                    super.setData(requestId, taskData);
                    break;
            }
        } else {
            super.setData(requestId, taskData);
        }
    }

    String capturePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are passed to the base class, and no attachment is added.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            // 选择了文件
            case 1001:
                if (data != null) {
                    @SuppressWarnings("unchecked")
                    List<File> tmpList = (List<File>) data.getSerializableExtra("list");
                    if (tmpList != null && tmpList.size() != 0) {
                        for (int i = 0; i < tmpList.size(); i++) {
                            String path = tmpList.get(i).getAbsolutePath();
                            // Files with an empty absolute path are skipped rather than added.
                            if (TextUtils.isEmpty(path)) {
                                continue;
                            }
                            // File picks are built with kind 2 and photos with kind 1 (see the
                            // photo case below); both set flag to 2.
                            AttachmentFile attach = new AttachmentFile(2, path);
                            attach.flag = 2;
                            attachments.add(attach);
                        }
                        attachAdapter.setAttachments(attachments);
                        if (attachments.size() != 0)
                            attachLayout.setVisibility(View.VISIBLE);
                        else
                            attachLayout.setVisibility(View.GONE);
                    }
                }
                break;

            // 拍了照片
            case 1002:
                // capturePath is read here but not assigned in this class; when it is empty no
                // photo is added, yet the adapter and the layout are still refreshed.
                if (!TextUtils.isEmpty(capturePath)) {
                    AttachmentFile attach = new AttachmentFile(1, capturePath);
                    attach.flag = 2;
                    attachments.add(attach);
                }

                attachAdapter.setAttachments(attachments);
                if (attachments.size() != 0)
                    attachLayout.setVisibility(View.VISIBLE);
                else
                    attachLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialogPicker;
        // An earlier dialog that is still showing is dismissed first, since the dialog field is
        // overwritten below.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AlertDialog.Builder builder = new CustomAlertBuilder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.view_alert_common, null, false);
        TextView msgView = (TextView) layout.findViewById(R.id.message_tv);
        ListView listView = (ListView) layout.findViewById(R.id.common_listview);
        switch (id) {
            case 336:
                // 拍照/文件选择
                msgView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                builder.setTitle(R.string.options);
                String[] options = {getString(R.string.photo_take),
                        getString(R.string.file_choice)};
                listView.setAdapter(new ArrayAdapter(mContext, R.layout.view_simple_item, options));
                listView.setOnItemClickListener(new GroupResAddPickerClickListener(this));
                dialog = builder.create();
                // Zero spacing lets the inflated layout fill the dialog body.
                dialog.setView(layout, 0, 0, 0, 0);
                dialogPicker = dialog;
                break;
            default:
                // Dialog ids other than 336 are built by the base class.
                dialogPicker = super.onCreateDialog(id);
                break;
        }
        return dialogPicker;
    }

    /**
     * 选择文件
     */
    protected void chooseFile() {
        Intent chooseIntent = new Intent();
        chooseIntent.setClass(this, FileChooseActivity.class);
        // Request code 1001 must match the file case in onActivityResult.
        chooseIntent.putExtra("flag", 1);
        startActivityForResult(chooseIntent, 1001);
    }

    @Override
    public void onCountChanged(int count) {
        // The adapter was given this activity as its listener, so the attachment area hides once
        // the count drops to 0, for example after the last item is removed.
        if (count == 0) {
            attachLayout.setVisibility(View.GONE);
        } else {
            attachLayout.setVisibility(View.VISIBLE);
        }
    }

}
