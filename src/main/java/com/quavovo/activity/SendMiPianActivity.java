/*
 * Sends a card, passed in as the "cardinfo" extra, to receivers picked in an AddReceiverView. The
 * OK button (tag 310) calls sendCard, which collects the receivers' avatar URLs and dispatches
 * them with the card's job value; a 1057 result then opens SendMiPianResultActivity with the
 * returned list and the same receivers. The card is read in onStart, and the page closes when it
 * is missing.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmerix.image.cache.CountryInfo;
import com.quavovo.adapter.MapListAdapter;
import com.quavovo.model.CardDetail;
import com.quavovo.model.ResultList;
import com.quavovo.model.UserAccount;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.AddReceiverView;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.quavovo.widget.AccountView;
import com.manager.task.core.TaskData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：发送名片页面
 */
public class SendMiPianActivity extends BaseActivity {

    AddReceiverView receiverView;

    Button okButton;

    private ActionBar actionBar;
    private AccountView accountView;
    /** 接收person */
    private List<UserAccount> checkedReceivers;

    /** 存储获取的名片信息 */
    private CardDetail cardInfo;

    /**
     * Rows for the dialog 2 list; MapListAdapter is built over this same list, which sendCard
     * empties rather than replaces.
     */
    private List<Map<String, Object>> resultItems = new ArrayList<Map<String, Object>>();// 存储接收名称和发送结果
    AlertDialog resultDialog;// 发送结果对话框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_mipian);

        initViews();
        initEvents();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Read on every start, so the title, the send label plus the card's phonetic text, is set
        // each time the page becomes visible.
        cardInfo = (CardDetail) getIntent().getSerializableExtra("cardinfo");
        if (cardInfo != null) {
            actionBar.setTitle(getString(R.string.send) + "-" + cardInfo.getPhoneticText());
        } else
            finish();
    }

    @Override
    public void setData(int requestId, TaskData taskData) {
        switch (requestId) {
            case 1057:
                // -80000 opens the result page; checkedReceivers is cast to Serializable, so
                // getCheckedList must return a serializable list type such as ArrayList. -1009 has
                // its own toast and other codes go to the base class.
                if (taskData.getReturnCode() == -80000) {
                    ResultList list = (ResultList) taskData.getPayload();
                    Intent intent = new Intent(mContext, SendMiPianResultActivity.class);
                    intent.putExtra("sendMiPianResult", list);
                    intent.putExtra("list", (Serializable) checkedReceivers);
                    startActivity(intent);
                } else if (taskData.getReturnCode() == -1009) {
                    CustomToast.makeCustomTextResource(this,
                            R.string.send_result_1009, Toast.LENGTH_SHORT).show();
                } else
                    super.setData(requestId, taskData);
                break;

            default:
                super.setData(requestId, taskData);
                break;
        }

    }

    @Override
    protected void initEvents() {
        receiverView.setOnChangeListener(new SendMiPianReceiverChangeListener(this));
        receiverView.setOnTextChangeListener(new SendMiPianTextWatcher(this));
        // The tag lets the shared click listener recognise the OK button; the button starts
        // disabled in initViews.
        okButton.setTag(310);
        okButton.setOnClickListener(clickListener);
    }

    /**
     * True when at least one receiver is checked; a null list counts as none.
     */
    final boolean hasReceivers() {

        List<UserAccount> list = receiverView.getCheckedList();
        if (list != null && list.size() > 0)
            return true;

        return false;
    }

    /**
     * Created with the instance, so it already exists when onCreate calls initEvents; only tag 310
     * triggers an action.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int tag = (Integer) v.getTag();
            switch (tag) {
                case 310:
                    sendCard();
                    break;
            }
        }
    };

    /**
     * 发送名片
     */
    protected void sendCard() {
        // Receivers go out as their avatar URLs, one per checked receiver in order. This assumes
        // getCheckedList returns a non-null list and that onStart has set cardInfo. resultItems is
        // emptied after dispatch for the next result dialog.
        checkedReceivers = receiverView.getCheckedList();
        ArrayList<String> idList = new ArrayList<String>();
        for (int i = 0; i < checkedReceivers.size(); i++) {
            idList.add(checkedReceivers.get(i).getAvatarUrl());
        }

        TaskDispatcher.runStringListUpdate(SendMiPianActivity.this, cardInfo.getJob(), idList);
        resultItems.clear();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 2 is built here: a result list over resultItems, with OK on the negative button
        // and cancel on the positive, also kept in resultDialog; other ids go to the base class.
        Dialog dialog;
        AlertDialog.Builder builder = new CustomAlertBuilder(this);
        final View layout = LayoutInflater.from(this).inflate(R.layout.view_alert_common, null);
        TextView message_tv = (TextView) layout.findViewById(R.id.message_tv);
        ListView listView = (ListView) layout.findViewById(R.id.common_listview);

        switch (id) {
            case 2:// 消息结果
                builder.setTitle(R.string.send_result);
                message_tv.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                MapListAdapter adapter = new MapListAdapter(getApplicationContext(),
                        resultItems);
                listView.setAdapter(adapter);

                builder.setNegativeButton(R.string.ok,
                        new SendMiPianDialogOkListener(SendMiPianActivity.this));
                builder.setPositiveButton(R.string.cancel, new SendMiPianDialogCancelListener(
                        SendMiPianActivity.this));
                resultDialog = builder.create();
                resultDialog.setView(layout, 0, 0, 0, 0);
                dialog = resultDialog;
                break;

            default:
                dialog = super.onCreateDialog(id);
                break;
        }

        return dialog;
    }

    @Override
    protected void initViews() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        receiverView = (AddReceiverView) findViewById(R.id.addview);
        accountView = receiverView.getAccountView();

        okButton = (Button) findViewById(R.id.ok_btn);
        okButton.setEnabled(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; 317 adds contacts picked from the phone book and 700 sets the
        // chosen country on the account field.
        if (resultCode == -1 && data != null) {
            CountryInfo info = (CountryInfo) data.getSerializableExtra("data");
            switch (requestCode) {
                case 317:// 从手机通讯录点选联系人
                    List<UserAccount> list = (List<UserAccount>) data.getSerializableExtra("list");
                    receiverView.addContacts(list);
                    break;
                case 700:
                    if (info != null) {
                        accountView.setCountryMode(info);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the open receiver list, then leaves the page.
        if (receiverView.isListVisible()) {
            receiverView.clearReceivers();
        } else
            finish();
    }
}
