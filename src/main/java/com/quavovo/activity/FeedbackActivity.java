/*
 * Collects feedback text and an optional contact string and sends them as one request through the
 * task dispatcher. The send button and a text menu item share one click listener. checkInput trims
 * both fields into contactText and contentText, and submitFeedback sends those stored values, so
 * checkInput has to run first for the latest input to go out. setData closes the screen when the
 * feedback task reports success and hands failures to the base class.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavovo.navigation.TaskDispatcher;
import com.manager.task.core.TaskData;

/**
 * 意见反馈Activity
 */
public class FeedbackActivity extends BaseActivity {
    /** 顶部栏  */
    private ActionBar actionBar;

    /** 联系方式输入框 */
    private EditText contactEdit;

    /** 反馈内容输入框 */
    private EditText contentEdit;

    /** 联系方式内容 */
    String contactText = "";

    /** 反馈内容 */
    String contentText = "";

    /** 按钮：发送 */
    private Button sendButton;

    /** 事件监听：发送按钮被点击 */
    View.OnClickListener submitListener = new FeedbackClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // Views must exist before initEvents attaches the touch listener to contentEdit.
        initViews();
        initEvents();
    }

    /**
     * 检查必填字段，判断是否可以提交
     * 
     * @return 即将发送的内容是否合法
     */
    protected boolean checkInput() {
        contactText = contactEdit.getText().toString().trim();
        contentText = contentEdit.getText().toString().trim();

        // Only the content is required, so an empty or all-whitespace contact is still accepted.
        if (TextUtils.isEmpty(contentText)) {
            toast(R.string.feedback_input);
            return false;
        }

        return true;
    }

    /**
     * 发送意见反馈内容
     */
    protected void submitFeedback() {
        TaskDispatcher.runPairTask(this, contentText, contactText);
    }

    @Override
    public void setData(int taskType, TaskData taskData) {
        int resultCode = taskData.getReturnCode();
        
        // A zero code for any task other than 1053 is ignored, and every nonzero code goes to the
        // base handler.
        switch (resultCode) {
            case 0:
                if (taskType == 1053) {
                    //发表反馈
                    toast(R.string.feedback_succ);
                    finish();
                }
                break;
                
            default:
                super.setData(taskType, taskData);
                break;
        }
    }

    @Override
    protected void initEvents() {
        contentEdit.setOnTouchListener(new FeedbackTouchListener(this));
    }

    @Override
    protected void initViews() {
        // 实例化 Actionbar
        actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.feedback_title);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // 实例化 联系方式输入框
        contactEdit = (EditText) findViewById(R.id.fb_contact);
        // 实例化 反馈内容输入框
        contentEdit = (EditText) findViewById(R.id.fb_content);


        sendButton = (Button) findViewById(R.id.fb_send);
        // 实例化 发送按钮
        sendButton.setTag(310);
        sendButton.setOnClickListener(submitListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 文字式
        MenuItem submitItem = menu.add(getString(R.string.submit));
        View menuView = getTextMenuItem(310, R.string.submit,
                submitListener);
        setActionViewAlways(submitItem, menuView);

        return super.onCreateOptionsMenu(menu);
    }
    
}
