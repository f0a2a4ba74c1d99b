/*
 * Loads a card template by the "id" extra and previews it. Task 1068 returns template XML, which
 * XmlParser turns into a FieldGroup shown in a CardFaceView; templates with more than one face
 * reveal the reverse menu item. The save button (tag 512) and the dialog with id 512 gather an
 * alias. saveTemplate serialises the FieldGroup with XmlWriter and sends it in a CardDetail. When
 * task 1023 succeeds, the screen toasts, starts the sync service and finishes; any non-zero return
 * code goes to the base class.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quavovo.model.CardDetail;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.model2.FieldGroup;
import com.quavovo.util.XmlParser;
import com.quavovo.util.XmlWriter;
import com.quavovo.view.CardFaceView;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.manager.task.core.TaskData;

@Deprecated
public class NewViaTemplateActivity extends BaseActivity {

    CardFaceView cardView;
    private LinearLayout cardLayout;
    private android.support.v7.app.ActionBar actionBar;
    private Button anotherSideBtn, saveBtn;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Stays null when the extra is absent, so no template is fetched.
     */
    private String templateId;
    private MenuItem reverseItem;
    private FieldGroup templateModel;
    AlertDialog dialog;
    Window window;

    private void readIntent() {
        if (getIntent().hasExtra("id")) {
            templateId = getIntent().getStringExtra("id");
        }
        if (!TextUtils.isEmpty(templateId)) {
            fetchTemplate();
        }
    }

    private void fetchTemplate() {
        TaskDispatcher.runStringActionRequest(this, templateId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mipian_via_template);
        initViews();
        initEvents();
        readIntent();
    }

    @Override
    public void setData(int taskId, TaskData result) {
        if (result.getReturnCode() != 0) {
            super.setData(taskId, result);
        } else {
            switch (taskId) {
            case 1023:
                toast(R.string.mipian_make_success);
                startSyncMiSelfService();
                finish();
                break;
            case 1068:
                // The payload for task 1068 is cast straight to String.
                showTemplate((String) result.getPayload());
                break;

            default:
                super.setData(taskId, result);
            }
        }
    }

    public void showTemplate(String content) {
        XmlParser parser = new XmlParser(NewViaTemplateActivity.this, content);
        templateModel = parser.getResult();
        // A null parse result shows temp_err and leaves the current layout unchanged.
        if (templateModel != null) {
            CardDetail contact = new CardDetail();
            contact.setGroupIndex(0);
            contact.photo = templateModel;
            cardView = new CardFaceView(mContext, contact);
            cardView.setMode(1);
            // Any earlier card view is removed, so only one preview is shown at a time.
            cardLayout.removeAllViews();
            cardLayout.addView(cardView, layoutParams);
            cardLayout.setGravity(Gravity.CENTER);// 添加到布局中
            cardView.post(new TemplateRefreshRunnable(this));
            // The face count is read right away, before the posted runnable runs.
            int faceSize = cardView.getFaceSize();
            // reverseItem is null until onCreateOptionsMenu has run; in that case the reverse item
            // is not shown here.
            if (faceSize > 1 && reverseItem != null) {
                reverseItem.setVisible(true);
            }
        } else {
            CustomToast.makeCustomTextResource(getApplicationContext(), R.string.temp_err,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initEvents() {
        saveBtn.setTag(512);
        saveBtn.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new NewViaTemplateClickListener(this);

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder = new CustomAlertBuilder(this);
        switch (id) {
        case 512:
            View dialogLayout = LayoutInflater.from(mContext).inflate(R.layout.view_alert_modify,
                    null);
            builder.setTitle(R.string.preview_card_alias);
            EditText contentET = (EditText) dialogLayout.findViewById(R.id.itemContent);
            contentET.setText(R.string.preview_card_name);
            // Puts the cursor at index 4, so the preview_card_name string must have at least four
            // characters or setSelection throws.
            contentET.setSelection(4);
            // OK sits on the negative slot and cancel on the positive slot; the confirm listener
            // gets contentET so it can read the typed alias.
            builder.setNegativeButton(R.string.ok, new TemplateNameConfirmListener(this, contentET));
            builder.setPositiveButton(R.string.cancel, new TemplateNameCancelListener(this));
            dialog = builder.create();
            dialog.setView(dialogLayout, 0, 0, 0, 0);
            break;
        default:
            // Any other id falls back to the base class.
            return super.onCreateDialog(id);
        }
        return dialog;
    }

    protected void saveTemplate(String result) {
        String content;
        XmlWriter writer = new XmlWriter();
        CardDetail contact = new CardDetail();
        try {
            content = writer.toXml(templateModel);
            // The XML goes into phoneticGiven, the result argument into phoneticText, and
            // templateId into region.
            contact.setPhoneticGiven(content);
            contact.setPhoneticText(result);
            contact.setRegion(templateId);
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.makeCustomTextResource(getApplicationContext(), R.string.temp_err,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Its result arrives in setData as task 1023 when the request succeeds.
        TaskDispatcher.runContactRemove(this, contact);
    }

    @Override
    protected void initViews() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.make_mipian_my);// 制作名片
        anotherSideBtn = (Button) findViewById(R.id.another_side_btn);
        cardLayout = (LinearLayout) findViewById(R.id.card_layout);
        saveBtn = (Button) findViewById(R.id.save_btn);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window = getWindow();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem menuItem;// 反面

        menuItem = menu.add(getString(R.string.reverse));
        // Created hidden, with tag 510; showTemplate makes it visible for templates with more than
        // one face.
        setActionViewAlways(menuItem, getTextMenuItem(510, R.string.reverse, clickListener));
        menuItem.setVisible(false);
        reverseItem = menuItem;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The card view is released and dropped once, so a second call does nothing.
        if (cardView != null) {
            cardView.release();
            cardView = null;
        }
        super.onDestroy();
    }
}
