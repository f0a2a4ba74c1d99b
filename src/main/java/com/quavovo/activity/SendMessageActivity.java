/*
 * Composes and sends a message, either to individually chosen receivers or, when a group message
 * is being forwarded, to several selected groups at once, and tracks how each send turns out.
 * onCreate looks up views and wires events, then fills the receivers and input from a contact
 * list, a share intent or a forwarded message. onSendMessage picks the group path
 * (initBlackScreen) or the receiver path (sendToReceivers); both append the message locally
 * through addMessageToList, which clears the footer and attachments. Results arrive through
 * setData request ids and onEventMainThread events, which update message states, fill
 * resultMessages for the result dialogs and, while forwarding, close the page through
 * finishWithResult. msgType, msgExtra and attachments are shared state that the send paths read.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmerix.image.cache.CountryInfo;
import com.melmerix.util.HashUtils;
import com.quavovo.adapter.CardListAdapter;
import com.quavovo.adapter.GroupGridAdapter;
import com.quavovo.adapter.ResultItemAdapter;
import com.quavovo.config.StoragePaths;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardGroup;
import com.quavovo.model.CardInfo;
import com.quavovo.model.UserAccount;
import com.quavovo.event.payload.ItemEvent;
import com.quavovo.event.payload.StringListEvent;
import com.quavovo.card.task.ForwardResult;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.FileUtils;
import com.quavovo.util.ThumbnailLoader;
import com.quavovo.util.VoiceRecorder;
import com.quavovo.view.AddReceiverView;
import com.quavovo.view.ChatFootView;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.quavovo.view.LoadingProgressDialog;
import com.quavovo.view.OnRefreshListener;
import com.quavovo.widget.AccountView;
import com.manager.task.core.TaskData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送消息页面
 * 
 */
public class SendMessageActivity extends AbstractChatActivity implements
        OnRefreshListener {
    /**
     * Cards with a non-zero flag from the latest result, listed by dialogs 1 and 2; the adapters
     * built in onCreateDialog hold this same list object, so it is cleared and refilled rather
     * than replaced.
     */
    private ArrayList<CardData> resultMessages = new ArrayList<CardData>();
    /**
     * Set by hasAttachments once a forwarded message is loaded; only then do sends show the
     * progress dialog and does finishWithResult close the page.
     */
    private boolean isForwarding = false;
    private String groupId = "";// 转发群id
    /**
     * Set in initActionBar; makes onSendMessage send to the groups selected in groupListView
     * through initBlackScreen instead of to receiverView's contacts.
     */
    private boolean isGroupForward = false;// 是否转发群消息
    /**
     * Holds anySuccess or loaded from the last forward result that needed a result dialog.
     */
    boolean resultFlag = false;

    private com.quavovo.adapter.GroupGridAdapter groupAdapter;
    private ListView groupListView = null;
    private List<CardInfo> groups = null;

    /**
     * Created lazily by registerRecordReceiver and set back to null whenever a forward result
     * dismisses it, so the next send builds a fresh one.
     */
    private LoadingProgressDialog progressDialog;
    // 转发消息的类型和附加内容
    private int msgType = 0;
    /**
     * msgType and msgExtra are copied into mode and note of outgoing cards; 2001 is the type the
     * location result assigns, with msgExtra then holding its JSON body.
     */
    private String msgExtra = "";
    AddReceiverView receiverView;
    private AccountView accountView;
    private ListView chatListView;
    /**
     * Receivers of the last sendToReceivers call; the StringListEvent handler reads it to turn
     * returned names into display names, so it must be set before that event arrives.
     */
    private List<UserAccount> checkedReceivers;

    View.OnClickListener clickListener = new SendMessageClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initEvents, initData and initActionBar, because all three use
        // the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        initViews();
        initEvents();
        initData();
        initActionBar();
    }

    /**
     * 处理转发的消息
     */
    private void initActionBar() {
        // Loads a forwarded message from the intent. A plain forward ("forwardMsg") keeps the
        // receiver picker; a group forward ("forwardGroupMsg") swaps it for the group list,
        // switches sends to the group path and requests the groups. If both extras are present,
        // the group message's type and note win and the first attachment of each is queued.
        canForward = false;
        Intent mIntent = getIntent();

        // 转发的消息显示
        CardData forwardMsg = (CardData) mIntent.getSerializableExtra("forwardMsg");
        if (forwardMsg != null) {
            // 提取转发消息的类型和附加内容
            msgType = forwardMsg.mode;
            msgExtra = forwardMsg.note;
            hasAttachments(forwardMsg);
        }
        CardData forwardGroupMsg = (CardData) mIntent
                .getSerializableExtra("forwardGroupMsg");
        if (forwardGroupMsg != null) {
            receiverView.setVisibility(View.GONE);
            groupListView.setVisibility(View.VISIBLE);
            isGroupForward = true;
            groupId = forwardGroupMsg.hash;// 保存当前Group的ID
            // 提取转发消息的类型和附加内容
            msgType = forwardGroupMsg.mode;
            msgExtra = forwardGroupMsg.note;
            hasAttachments(forwardGroupMsg);
            // Shows the progress dialog; setData case 3012 dismisses it when a group list result
            // arrives, because isForwarding was set by the call just above.
            initTitleView();
        }
    }

    /**
     * 将转发消息的内容和第一个附件填入输入框
     */
    private void hasAttachments(CardData forwardMsg) {
        // Marks the page as forwarding and copies the forwarded content into the footer: a
        // location message (type 2001) has no text to show, so the input is cleared, otherwise the
        // card's name is used. Only the first item becomes an attachment, keeping its kind and
        // path; further items are ignored.
        isForwarding = true;

        if (msgType == 2001)
            footView.setText("");
        else
            footView.setText(forwardMsg.getName());
        // 添加attachment
        if (forwardMsg.getItems() != null && forwardMsg.getItems().size() > 0) {
            AttachmentFile item = new AttachmentFile(forwardMsg.getItems()
                    .get(0).getKind(), forwardMsg.getItems().get(0).getPath());
            attachments.add(item);
            footView.setAttach(forwardMsg.getItems().get(0).getPath());// 添加附件显示在界面上
        }
    }

    /**
     * Does nothing unless forwarding, so an ordinary send never closes the page. On success the
     * caller gets an extra named key set to true under result code code (257 for single forwards,
     * 258 for group forwards in setData); on failure no result is set here. The toast still shows
     * after finish() because finish only schedules the close.
     */
    void finishWithResult(boolean success, int code, String key) {
        if (isForwarding) {
            if (success) {// 返回转发成功的结果
                Intent intent = new Intent();
                intent.putExtra(key, true);
                setResult(code, intent);
            }
            finish();
            String text;
            if (success)
                text = getString(R.string.message_forward_succeed);
            else
                text = getString(R.string.message_forward_fail);
            CustomToast.makeCustomText(this, text, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 初始化标题view
     */
    private void initTitleView() {
        // Requests the group list through TaskDispatcher and shows the blocking progress dialog
        // while it loads.
        TaskDispatcher.getGroupList(this, 0);
        registerRecordReceiver();
    }

    /**
     * Shows the shared progress dialog, creating it on first use; touches outside don't dismiss it
     * and SendMessageCancelListener handles a cancel. Any exception from show() is printed and
     * ignored, so the caller's send continues without the dialog.
     */
    private void registerRecordReceiver() {
        if (progressDialog == null)
            progressDialog = new LoadingProgressDialog(this, "");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new SendMessageCancelListener(this));
        if (null != progressDialog && !progressDialog.isShowing()) {
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 选中群，一条黑板消息同时转发给多个社群
     */
    private void initBlackScreen() {
        // Builds one template card from the footer text and current attachments, then sends a
        // clone to each selected group, each clone carrying that group's title in version, its
        // cardId in hash and errorCode 8. revision counts the attachments, e.g. two queued files
        // give revision 2.
        List<CardInfo> selectedGroups = groupAdapter.getSelectedGroups();
        CardData screen = new CardData();
        screen.url = UUID.randomUUID().toString();
        screen.name = footView.getContent();
        screen.revision = attachments.size();
        screen.fileSize = System.currentTimeMillis();// 时间戳
        screen.setItems(attachments);
        screen.count = 0;
        screen.flag = 1;
        screen.mode = msgType;
        screen.note = msgExtra;
        for (int i = 0; i < selectedGroups.size(); i++) {
            CardData cloneScreen = (CardData) screen.clone();
            cloneScreen.time = System.currentTimeMillis();
            cloneScreen.version = selectedGroups.get(i).title;// title
            cloneScreen.fileSize = System.currentTimeMillis();// 时间戳
            cloneScreen.hash = selectedGroups.get(i).cardId;// id
            cloneScreen.errorCode = 8;// 错误码
            TaskDispatcher.retrySend(this, cloneScreen);
            // The 50 ms pause makes each clone's time and fileSize timestamps later than the
            // previous clone's; it runs on the calling thread, so ten groups hold that thread for
            // about half a second.
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Only the template, not the clones, joins the local list, so a send to several groups
        // shows as one message.
        addMessageToList(screen);
        // Only forwards wait behind the progress dialog; it stays up until a result handler
        // dismisses it.
        if (isForwarding)
            registerRecordReceiver();
    }

    /**
     * 初始化数据
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // 批发联系人
        if (intent.hasExtra("list")) {
            // Each CardDetail in the "list" extra becomes a receiver with login type 1, its sort
            // key as account and its job as avatar URL; an empty or null list adds nothing.
            List<CardDetail> resultList = (List<CardDetail>) intent
                    .getSerializableExtra("list");
            if (resultList != null
                    && resultList.size() > 0) {
                List<UserAccount> mList = new ArrayList<UserAccount>();
                for (int i = 0; i < resultList.size(); i++) {
                    CardDetail mInfo = resultList.get(i);
                    UserAccount info = new UserAccount();
                    info.setLoginType(1);
                    info.setAccount(mInfo.getSortKey());
                    info.setAvatarUrl(mInfo.getJob());
                    mList.add(info);
                }
                receiverView.addContacts(mList);// 添加联系人
            }
        }

        // A share (ACTION_SEND) intent with a MIME type turns the page into a share page: any
        // EXTRA_TEXT goes into the input and a shared stream becomes an attachment. This is
        // independent of the "list" extra above, so one intent can supply both.
        Intent resultIntent = getIntent();
        String action = resultIntent.getAction();
        String type = resultIntent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            titleView.setText(R.string.share_to_friends);
            String contentText = resultIntent.getStringExtra(Intent.EXTRA_TEXT);
            if (contentText != null) {
                footView.getEtContent().setText(contentText);
            }
            if ("text/plain".equals(type) || (type.startsWith("application/"))
                    || (type.startsWith("video/"))
                    || (type.startsWith("image/"))) {
                if (resultIntent.hasExtra(Intent.EXTRA_STREAM)) {
                    Uri fileUri = (Uri) resultIntent
                            .getParcelableExtra(Intent.EXTRA_STREAM);
                    if (fileUri != null) {
                        // The URI's own path is tried first; if no file exists there,
                        // ThumbnailLoader resolves a path from the URI.
                        String filePath = fileUri.getPath();
                        if (!FileUtils.isFileExist(filePath)) {
                            filePath = ThumbnailLoader.getPathFromUri(this, fileUri);
                        }
                        if (!TextUtils.isEmpty(filePath) && !isPrivateFile(filePath)) {
                            AttachmentFile attachmentFile;
                            footView.clickMore();
                            if (type.startsWith("image/")) {
                                attachmentFile = new AttachmentFile(
                                        1,
                                        filePath);
                            } else {
                                attachmentFile = new AttachmentFile(
                                        2,
                                        filePath);
                            }
                            attachments.add(attachmentFile);
                            footView.setAttach(filePath);
                        }
                    }
                }
            } else if (type.startsWith("text/x-vcard")
                    && !isPrivateFileUri((Uri) resultIntent.getParcelableExtra(Intent.EXTRA_STREAM))) {
                // A vCard is copied through the content resolver into docDir as <current
                // millis>.vcf, then renamed to docDir + toHash(that temporary path) + ".vcf" and
                // attached as kind 2. A file: URI inside the data directory never reaches this
                // branch.
                Uri uri = (Uri) resultIntent.getParcelableExtra(Intent.EXTRA_STREAM);
                String filePath = StoragePaths.docDir
                        + System.currentTimeMillis() + ".vcf";
                File file = new File(filePath);
                byte[] buffer = new byte[1024];
                InputStream input = null;
                FileOutputStream fos = null;
                // copied becomes true only after the whole stream has been written and closed;
                // both streams are closed again in finally so a failure mid-copy doesn't leave
                // them open.
                boolean copied = false;
                try {
                    input = getContentResolver().openInputStream(uri);
                    fos = new FileOutputStream(file);
                    int len = 0;
                    while ((len = input.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    fos.close();
                    copied = true;

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (input != null)
                            input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // A failed or empty copy removes the partial file and ends initData with nothing
                // attached.
                if (!copied || file.length() == 0) {
                    file.delete();
                    return;
                }
                String fileName = StoragePaths.docDir
                        + HashUtils.toHash(filePath) + ".vcf";
                File newFile = new File(fileName);
                file.renameTo(newFile);

                footView.clickMore();
                AttachmentFile attachmentFile = new AttachmentFile(
                        2,
                        fileName);
                attachments.add(attachmentFile);
                footView.setAttach(fileName);
            }
        }
    }

    /**
     * Only file: URIs are checked against the data directory; null and other schemes such as
     * content: count as not private.
     */
    private boolean isPrivateFileUri(Uri uri) {
        return uri != null && "file".equalsIgnoreCase(uri.getScheme())
                && isPrivateFile(uri.getPath());
    }

    /**
     * Compares canonical paths so ".." segments and symbolic links can't hide a file inside the
     * data directory: with dataDir /data/data/app, "/sdcard/../data/data/app/x" resolves inside it
     * and is private, while "/data/data/app2/x" fails the separator-suffixed prefix check and
     * isn't. A null path counts as not private; a path that can't be canonicalised counts as
     * private.
     */
    private boolean isPrivateFile(String filePath) {
        if (filePath == null) {
            return false;
        }
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String canonical = new File(filePath).getCanonicalPath();
            return canonical.equals(dataDir)
                    || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    @Override
    public void setData(int requestId, TaskData taskData) {
        // Dispatches task results by request id. 1115 and 1129 are group and single forward
        // results, for which -80000 is the return code handled as a complete response; any other
        // code is passed to the base class and treated as a failure.
        switch (requestId) {
            case 2116:
                // A returned card is handed on for socket sending; only this case tolerates a null
                // taskData, the other cases read it unconditionally.
                if (taskData != null) {
                    CardData result = (CardData) taskData.getPayload();
                    TaskDispatcher.sendBySocketType(result);
                }
                break;
            case 1115: {
                // 群消息转发结果
                ForwardResult result = (ForwardResult) taskData.getPayload();
                // Dismissing also nulls the dialog so registerRecordReceiver creates a new one for
                // the next forward.
                if (isForwarding && progressDialog != null
                        && progressDialog.isShowing()) {// 关闭进度框
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // The source card's local state becomes 0 when any target succeeded and -1
                // otherwise. Cards with a non-zero flag are collected; if there are any they are
                // listed in dialog 2, otherwise the page closes with success. A null card list
                // closes with failure.
                if (-80000 == taskData
                        .getReturnCode()) {
                    if (result.anySuccess)
                        messageHelper.updateState(result.sourceId, 0);// 更新本地已转发状态
                    else
                        messageHelper.updateState(result.sourceId, -1);// 更新本地失败状态
                    if (result.cards != null) {// 转发结果数据有效
                        resultMessages.clear();// 保存转发数据的结果
                        for (int i = 0; i < result.cards.size(); i++) {
                            if (result.cards.get(i).flag != 0) {
                                resultMessages.add(result.cards.get(i));// 保存对话框消息结果
                            }
                        }
                        if (!resultMessages.isEmpty()) {// 如果结果数据中存在未转发或者失败
                            // 显示对话框
                            resultFlag = result.anySuccess;
                            showDialog(2);
                        } else
                            finishWithResult(true,
                                    258,
                                    "forwardGroupMsgBack");
                    } else// 转发结果数据无效
                        // 失败关闭页面
                        finishWithResult(false,
                                258,
                                "forwardGroupMsgBack");
                } else {
                    // The base class handles the response first, then the card is marked -1 and a
                    // forward closes with failure.
                    super.setData(requestId, taskData);
                    messageHelper.updateState(result.cardId, -1);// 更新本地失败状态
                    // 失败关闭页面
                    finishWithResult(false,
                            258,
                            "forwardGroupMsgBack");
                }
                // Attachments are dropped whatever the outcome, so the next send starts without
                // them.
                attachments.clear();
                break;
            }
            case 3012:
                if (isForwarding && progressDialog != null
                        && progressDialog.isShowing()) {// 关闭进度框
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // This id uses 0 rather than -80000 for success. The adapter is created for the
                // first list and reused afterwards; any other return code closes the page.
                if (taskData.getReturnCode() == 0) {
                    groups = (List<CardInfo>) taskData.getPayload();
                    if (groupAdapter == null) {
                        groupAdapter = new GroupGridAdapter(this, groups);
                        groupListView.setAdapter(groupAdapter);
                    } else
                        groupAdapter.setGroups(groups);
                } else {
                    finish();
                }

                break;
            case 1129: {
                // Single forward result: handled like 1115, except that the source card is keyed
                // by title, a success also stores summary, leftover cards go to dialog 1, and the
                // page closes with code 257 and key forwardMsgBack.
                CardGroup blackResult = (CardGroup) taskData.getPayload();
                if (isForwarding && progressDialog != null
                        && progressDialog.isShowing()) {// 关闭进度框
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (-80000 == taskData
                        .getReturnCode()) {
                    if (blackResult.loaded)
                        messageHelper.updateState(blackResult.title, 0,
                                blackResult.summary);
                    else
                        messageHelper.updateState(blackResult.title, -1);
                    if (blackResult.cards != null) {// 转发结果数据有效
                        resultMessages.clear();// 保存转发数据的结果
                        for (int i = 0; i < blackResult.cards.size(); i++) {
                            if (blackResult.cards.get(i).flag != 0) {
                                resultMessages.add(blackResult.cards.get(i));// 保存对话框消息结果
                            }
                        }
                        if (!resultMessages.isEmpty()) {// 如果结果数据中存在未转发或者失败
                            // 显示对话框
                            resultFlag = blackResult.loaded;
                            showDialog(1);
                        } else
                            finishWithResult(true,
                                    257,
                                    "forwardMsgBack");
                    } else
                        // 结果无效
                        finishWithResult(false,
                                257,
                                "forwardMsgBack");
                } else {
                    super.setData(requestId, taskData);
                    messageHelper.updateState(blackResult.title, -1);
                    // 失败关闭页面
                    finishWithResult(false,
                            257, "forwardMsgBack");
                }
                attachments.clear();
                break;
            }
            default:
                super.setData(requestId, taskData);
                break;
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        footView.setOnEditTextFocusChange(this);
        receiverView.setOnVisibilityChangedListener(new ReceiverVisibilityListener(this));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialogs 1 and 2 both list resultMessages; 2 sets useAltText on its adapter and uses the
        // positive instead of the negative button. As a managed dialog shown through showDialog it
        // is built once per id and then reused, which is why resultMessages must stay the same
        // list object. It is stored in the inherited dialog field and can't be dismissed by
        // touching outside.
        AlertDialog.Builder builder = new CustomAlertBuilder(this);
        final View layout = LayoutInflater.from(this).inflate(R.layout.view_alert_common, null);
        TextView message_tv = (TextView) layout.findViewById(R.id.message_tv);
        ListView listView = (ListView) layout.findViewById(R.id.common_listview);
        switch (id) {
            case 1:// 消息转发结果
                builder.setTitle(R.string.send_result);
                message_tv.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                ResultItemAdapter adapter = new ResultItemAdapter(getApplicationContext(), resultMessages);
                listView.setAdapter(adapter);
                builder.setNegativeButton(R.string.ok,
                        new ForwardMsgDialogOkListener(SendMessageActivity.this));
                break;
            case 2:// 群消息转发结果
                builder.setTitle(R.string.send_result);
                message_tv.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                ResultItemAdapter groupResultAdapter = new ResultItemAdapter(getApplicationContext(), resultMessages);
                groupResultAdapter.useAltText = true;
                listView.setAdapter(groupResultAdapter);
                builder.setPositiveButton(R.string.ok,
                        new ForwardGroupMsgDialogOkListener(SendMessageActivity.this));
                break;
            default:
                return super.onCreateDialog(id);
        }
        dialog = builder.create();
        dialog.setView(layout, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; cancelled or data-less results go straight to the base class.
        // 700 applies the chosen country to the account field and 4 sends a location.
        if (resultCode == -1 && data != null) {
            CountryInfo info = (CountryInfo) data.getSerializableExtra("data");
            switch (requestCode) {
                case 317:// 从手机通讯录点选联系人
                    List<UserAccount> list = (List<UserAccount>) data
                            .getSerializableExtra("list");
                    receiverView.addContacts(list);// 添加联系人
                    break;
                case 700:
                    if (info != null) {
                        accountView.setCountryMode(info);
                    }
                    break;
                case 4:
                    if (resultCode == -1 && data != null) {
                        // Coordinates travel as integers scaled by one million and truncated
                        // toward zero: latitude 12.5 becomes 12500000, longitude -0.25 becomes
                        // -250000. msgType and msgExtra hold the location only for this
                        // onSendMessage call and are reset afterwards, so later sends go out as
                        // ordinary messages.
                        double lat = data.getDoubleExtra("latitude", 0);
                        double lng = data.getDoubleExtra("longitude", 0);
                        String address = data.getStringExtra("address");
                        JSONObject body = new JSONObject();
                        try {
                            msgType = 2001;
                            body.put("longitude", (int) (lng * 1e6));
                            body.put("latitude", (int) (lat * 1e6));
                            body.put("address", address);

                            msgExtra = body.toString();
                            onSendMessage();
                            // 状态重置
                            msgType = 0;
                            msgExtra = "";
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 检查是否选择了接收者
     */
    private boolean checkForwardAttachments() {
        // True only when receiverView has at least one checked receiver; attachments are not
        // looked at.
        List<UserAccount> accounts = receiverView.getCheckedList();
        return accounts != null && accounts.size() > 0;
    }

    @Override
    public void onSendMessage() {
        // Group sends need at least one selected group. Receiver sends must first pass
        // receiverView.validateInput(false) and then need a checked receiver; a failed
        // validateInput sends nothing and shows no toast here.
        if (isGroupForward) {
            if (groupAdapter == null
                    || groupAdapter.getSelectedGroups() == null
                    || groupAdapter.getSelectedGroups().size() <= 0)
                CustomToast.makeCustomTextResource(this,
                        R.string.message_no_group_receiver,
                        Toast.LENGTH_SHORT).show();
            else
                initBlackScreen();
        } else {
            if (receiverView.validateInput(false))
                if (checkForwardAttachments()) {
                    sendToReceivers();// 发送
                } else
                    CustomToast.makeCustomTextResource(this,
                            R.string.message_no_receiver,
                            Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送给接收者
     */
    private void sendToReceivers() {
        // Builds one card for all receivers. fileSize holds the send timestamp that
        // onEventMainThread later matches to update this card.
        CardData dataSend = new CardData();
        dataSend.url = UUID.randomUUID().toString();
        dataSend.name = footView.getContent();
        dataSend.fileSize = System.currentTimeMillis();// 时间戳
        dataSend.setItemsDeep(attachments);
        dataSend.count = 0;
        dataSend.revision = attachments.size();

        checkedReceivers = receiverView.getCheckedList();
        // tags gets each receiver's avatar URL and labels its account, or the nickname when the
        // account is empty, in the same order; mode and note are set only when there are
        // receivers.
        if (checkedReceivers != null && checkedReceivers.size() > 0) {
            ArrayList<String> iconList = new ArrayList<String>();
            ArrayList<String> contentList = new ArrayList<String>();
            for (int i = 0; i < checkedReceivers.size(); i++) {
                UserAccount item = checkedReceivers.get(i);
                iconList.add(item.getAvatarUrl());
                if (!TextUtils.isEmpty(item.getAccount())) {
                    contentList.add(item.getAccount());
                } else {
                    contentList.add(item.getNickname());
                }
            }
            dataSend.tags = iconList;
            dataSend.labels = contentList;
            dataSend.mode = msgType;
            dataSend.note = msgExtra;
        }
        // The card is dispatched before it is added locally; addMessageToList then clears the
        // footer and attachments.
        TaskDispatcher.runSyncAndSend(SendMessageActivity.this,
                dataSend);
        addMessageToList(dataSend);
        if (isForwarding)
            registerRecordReceiver();
    }

    /**
     * 将信息显示到消息列表。
     */
    private void addMessageToList(CardData dataSend) {
        // Sets state 0, the current time, the footer text and flag 1, appends the card to messages
        // and creates the list adapter on first use. Selecting position messages.size() scrolls to
        // the last row. The footer and attachments are cleared only after the card has taken the
        // text.
        dataSend.setState(0);
        dataSend.setTime(System.currentTimeMillis());
        dataSend.setName(footView.getContent());
        dataSend.setFlag(1);
        messages.add(dataSend);
        if (messageHelper == null) {
            messageHelper = new CardListAdapter(this, messages);
            messageHelper.setMenuListener(this);
            chatListView.setAdapter(messageHelper);
        } else {
            messageHelper.updateMessages(messages);
        }
        chatListView.setSelection(messages.size());
        // 清空输入框内容
        footView.resetAll();
        attachments.clear();
    }

    /**
     * 初始化相关View。
     */
    @Override
    protected void initViews() {
        // Looks up this page's views, including footView, without calling the base initViews; the
        // receiver field takes focus at start.
        actionBar.setDisplayHomeAsUpEnabled(true);
        titleView.setText(R.string.message_send);
        receiverView = (AddReceiverView) findViewById(R.id.addview);
        receiverView.requestFocus();
        accountView = receiverView.getAccountView();
        chatListView = (ListView) findViewById(R.id.chat_lv);
        footView = (ChatFootView) findViewById(R.id.footview);
        groupListView = (ListView) findViewById(R.id.group_ids);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the receiver list, then the emoji panel, and only then leaves the
        // page.
        if (receiverView.isListVisible()) {// 接收方列表正显示，隐藏
            receiverView.clearReceivers();
        } else if (footView.isPanelShowing()) {// 表情面板正显示，隐藏
            footView.hideEmote();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases footView's audio button after the base teardown.
        footView.audioButton.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        footView.hideKeyboard();
    }

    @Override
    protected void onImageLoadBegin(String path) {
        // The path is treated as a voice recording and sent with the same target checks as
        // onSendMessage, except that the group path is chosen by the group list's visibility. With
        // no checked receiver the recording file is deleted; a failed validateInput keeps it.
        super.onImageLoadBegin(path);
        if (groupListView.getVisibility() == View.VISIBLE) {
            if (groupAdapter == null
                    || groupAdapter.getSelectedGroups() == null
                    || groupAdapter.getSelectedGroups().size() <= 0)
                CustomToast.makeCustomTextResource(this,
                        R.string.message_no_group_receiver,
                        Toast.LENGTH_SHORT).show();
            else
                sendVoice(path);
        } else {
            if (receiverView.validateInput(false))
                if (checkForwardAttachments()) {
                    sendVoice(path);
                } else {
                    CustomToast.makeCustomTextResource(SendMessageActivity.this,
                            R.string.message_no_receiver, Toast.LENGTH_SHORT).show();
                    if (!TextUtils.isEmpty(path)) {
                        FileUtils.deleteFile(path);
                    }
                }
        }
    }

    /**
     * 将语音文件作为附件发送
     * @param path
     */
    private void sendVoice(String path) {
        // Replaces any pending attachments with the voice file as kind 2, storing its duration
        // from VoiceRecorder in state, then sends through onSendMessage, which repeats the target
        // checks. An empty path sends nothing.
        if (!TextUtils.isEmpty(path)) {
            attachments.clear();// 每次发送语音前清理之前保存的附件
            // 加入语音文件到发送文件列表中
            AttachmentFile voiceFile = new AttachmentFile(
                    2, path);
            // 设置语音文件长度为"state"属性
            int audioLen = VoiceRecorder.getAudioDuration(path);
            voiceFile.setState(audioLen);
            attachments.add(voiceFile);
            footView.setAttach(path);
            onSendMessage();
        }
    }

    @Override
    public void refresh() {
        // Reattaches the existing adapter and scrolls to the end; does nothing while messages is
        // null.
        if (messages != null) {
            chatListView.setAdapter(messageHelper);
            chatListView.setSelection(messages.size());
        }
    }

    @Override
    public void onResend() {
        // Resends the message selected in the adapter: it is highlighted, its attachments are
        // refreshed when revision shows it has any, and its state is set to 1, apart from the 0
        // and -1 used for results, before dispatch.
        CardData message = messages.get(messageHelper.getSelectedPosition());
        message.highlighted = true;
        if (message.revision > 0 && message.getItems() != null)
            for (final AttachmentFile file : message.getItems()) {
                file.refresh();
            }
        messageHelper.updateState(message.url, 1);
        TaskDispatcher.runSyncAndSend(SendMessageActivity.this, message);
    }

    @Override
    public void onMessagesLoaded(ArrayList<CardData> messages) {
    }

    @Override
    public void onEventMainThread(com.quavovo.event.payload.Event event) {
        // Single-card result: the first local message with the same fileSize timestamp takes the
        // returned url and flag. While forwarding, flag 0 closes with success and -1 with failure,
        // both under code 258 and forwardGroupMsgBack; other flags leave the page open.
        if (event instanceof ItemEvent) {
            ItemEvent itemEvent = (ItemEvent) event;
            CardData item = itemEvent.item;
            for (CardData data : messages) {
                if (item.fileSize == data.fileSize) {
                    data.url = item.url;
                    data.flag = item.flag;
                    break;
                }
            }
            if (item.flag == 0 && isForwarding) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();// 消除进度框
                }
                finishWithResult(true, 258,
                        "forwardGroupMsgBack");// 成功关闭页面
            } else if (item.flag == -1 && isForwarding) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();// 消除进度框
                }
                finishWithResult(false, 258,
                        "forwardGroupMsgBack");// 失败关闭页面
            }
            messageHelper.updateMessages(messages);
        } else if (event instanceof StringListEvent) {
            // Per-receiver report: each of the event's names is looked up as an avatar-URL key to
            // show that receiver's account or nickname, and becomes a flag -1 entry in dialog 1.
            // Two receivers with the same avatar URL share one map entry, the later one winning.
            // The sent card is then updated as for an ItemEvent, without closing the page.
            if (resultMessages != null) {
                resultMessages.clear();
            }
            StringListEvent strListEvent = (StringListEvent) event;
            CardData item = strListEvent.item;
            List<String> idList = strListEvent.names;
            Map<String, String> map = new HashMap<String, String>();
            for (int i = 0; i < checkedReceivers.size(); i++) {
                UserAccount userAccount = checkedReceivers.get(i);
                String avatarUrl = userAccount.getAvatarUrl();
                String strId = "";
                if (!TextUtils.isEmpty(userAccount.getAccount())) {
                    strId = userAccount.getAccount();
                } else {
                    strId = userAccount.getNickname();
                }
                map.put(avatarUrl, strId);
            }
            for (int i = 0; i < idList.size(); i++) {
                CardData cardData = new CardData();
                if (!TextUtils.isEmpty(map.get(idList.get(i)))) {
                    cardData.icon = map.get(idList.get(i));
                }
                cardData.flag = -1;
                resultMessages.add(cardData);
            }
            showDialog(1);
            for (CardData data : messages) {
                if (item.fileSize == data.fileSize) {
                    data.url = item.url;
                    data.flag = item.flag;
                    break;
                }
            }
            messageHelper.updateMessages(messages);
        }
    }
}
