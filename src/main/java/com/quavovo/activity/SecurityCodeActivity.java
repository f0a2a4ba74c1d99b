/*
 * Lets the user request an SMS verification code for the mobile number passed in the intent and
 * submit the typed code. onCreate reads extras and formats the hint texts, then finds views, then
 * wires events, and each step depends on the one before. Both buttons and the options menu item
 * share one click listener that switches on Integer tags: 316 sends the code request, and 310
 * validates the input and submits it. Server replies come back through setData. A non-zero return
 * code or an unhandled request id goes to the base class, while request 1096 stores its integer
 * payload on the user, runs a further request with the user's title and subtitle, shows a toast
 * and broadcasts a close.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melmerix.util.PhoneValidator;
import com.quavovo.model.CardStyle;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.manager.task.core.TaskData;

/**
 * 安全验证码页
 */
@Deprecated
public class SecurityCodeActivity extends BaseActivity {
    private TextView securityHintView;
    private TextView securityTextView;
    /**
     * Starts disabled and is enabled only while the code field holds non-blank text.
     */
    Button nextButton; // 下一步按钮
    private Button getCodeButton; // 获取验证码按钮
    private EditText codeEditText; // 安全验证码输入框
    private String hintFormat;
    private String smsFormat;
    private String hintText;
    private String smsText;
    private String inputCode;
    /**
     * Read from the "user" extra; the 1096 branch of setData dereferences it, so callers must
     * supply it.
     */
    private CardStyle user;
    AlertDialog dialog;

    /**
     * Replaced by the "mobile" extra when extras exist; Bundle.getString returns null if that key
     * is absent.
     */
    String mobile = "";

    private android.support.v7.app.ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_securitycode);
        // Texts must be formatted before initViews sets them, and views must exist before
        // initEvents attaches listeners.
        readArgumentsAndTexts();
        initViews();
        initEvents();
    }

    private void readArgumentsAndTexts() {
        if (getIntent().getExtras() != null)
        {
            user = (CardStyle) getIntent().getExtras().get("user");
            mobile = getIntent().getExtras().getString("mobile");
        }
        hintFormat = getString(R.string.mbno_code_hint);
        smsFormat = getString(R.string.mbno_sms_vcode);
        // The hint format takes two arguments, both filled with the same sms string; the SMS
        // format takes one.
        hintText = String.format(hintFormat,
                getString(R.string.sms), getString(R.string.sms));
        smsText = String.format(smsFormat, getString(R.string.sms));
    }

    @Override
    public void onBackPressed()
    {
        // Back does not finish this screen; the whole task is moved to the background and the
        // activity stays alive.
        moveTaskToBack(true);
    }

    /**
     * 发送验证码
     */
    final void sendSmsCode() {
        // Sends the current mobile with the fixed values 11 and 0; any reply arrives in setData.
        TaskDispatcher.runStringIntIntRequest(this, mobile,
                11, 0);
    }

    public void onCodeSent() {
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder;

        builder = new CustomAlertBuilder(SecurityCodeActivity.this);
        View view = LayoutInflater.from(SecurityCodeActivity.this).inflate(R.layout.view_alert_common,
                null);
        TextView mTv = (TextView) view.findViewById(R.id.message_tv);
        builder.setTitle(R.string.hint);
        mTv.setText(R.string.mbno_binded);
        builder.setNegativeButton(R.string.login_use_mbno, new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SecurityCodeActivity.this.finish();
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.input_again, new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.setView(view, 0, 0, 0, 0);
        return dialog;
    }

    /**
     * Stores the trimmed input in inputCode, which submitCode sends, so this must run first. Empty
     * input toasts the entry hint, and input that PhoneValidator.isNumber rejects toasts the
     * digits-only message. For example " 1234 " becomes "1234" and returns true only if isNumber
     * accepts it.
     */
    protected boolean validateCode() {
        boolean result = false;

        inputCode = codeEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(inputCode)) {
            if (!PhoneValidator.isNumber(inputCode)) {
                CustomToast.makeCustomTextResource(getApplicationContext(),
                        R.string.code_must_no, Toast.LENGTH_SHORT).show();
            } else {
                result = true;
            }
        } else {
            CustomToast.makeCustomTextResource(getApplicationContext(),
                    R.string.mbno_sms_vcode_hint, Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    protected void submitCode() {
        // Sends the code cached by validateCode, the mobile and a fixed string.
        TaskDispatcher.runThreeStringRequest(
                this, inputCode, mobile, "helloworld");
    }

    @Override
    public void setData(int request, TaskData data)
    {

        // Any non-zero return code is handed to the base class whatever the request id.
        if(data.getReturnCode() != 0)
        {
            super.setData(request, data);
        }
        else
        {
            switch(request)
            {
                case 1050:
                    onCodeSent();
                    break;
                case 1096:
                    // 注册成功的返回数据
                    int margin = (Integer) data.getPayload();

                    user.setMargin(margin);

                    TaskDispatcher.runPairRequestSilently(
                            this,
                            user.getTitle(),
                            user.getSubtitle(),
                            true);
                    toast(R.string.register_success);
                    // 关闭所有注册相关的页面
                    sendCloseBroadcast();
                    break;
                default:
                    super.setData(request, data);
                    break;
            }
        }
    }


    @Override
    protected void initEvents() {
        getCodeButton.setTag(Integer.valueOf(316));
        getCodeButton.setOnClickListener(clickListener);
        nextButton.setTag(Integer.valueOf(310));
        nextButton.setOnClickListener(clickListener);
        codeEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Uses the trimmed length, so a field holding only spaces keeps the button
                // disabled.
                int length = codeEditText.getText().toString().trim().length();
                if (length > 0) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Runs the same hook as a 1050 reply once at startup.
        onCodeSent();
    }

    @Override
    protected void initViews() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.mi_register);
        securityHintView = (TextView) findViewById(R.id.security_hint);
        securityTextView = (TextView) findViewById(R.id.security_text);
        securityHintView.setText(hintText);
        securityTextView.setText(smsText);
        nextButton = (Button) findViewById(R.id.security_next);
        nextButton.setEnabled(false);
        getCodeButton = (Button) findViewById(R.id.get_code_btn);
        codeEditText = (EditText) findViewById(R.id.security_code);
    }

    /**
     * 点击事件监听器
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every view given this listener must carry an Integer tag, or the cast or unboxing
            // throws.
            switch (((Integer) v.getTag()).intValue()) {
                case 310:
                    if (validateCode()) {
                        // 提交信息
                        submitCode();
                    }
                    break;
                case 316:
                    sendSmsCode();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu item uses tag 316 with the shared listener, so tapping it also requests a code.
        setActionViewAlways(menu.add(getString(R.string.more)), getTextMenuItem(316,
                null, clickListener));
        return super.onCreateOptionsMenu(menu);
    }
}
