/*
 * Wraps a labelled password field and a rule text inflated from include_reg_password. The
 * constructor takes an optional label from attribute 0 and attaches listeners to both child views.
 * validatePassword checks the trimmed input, showing a toast and refocusing the field when it is
 * empty or shorter than six characters.
 */
package com.quavovo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.activity.R;
import com.quavovo.activity.StyleAttrs;
import com.quavovo.view.account.LabelEditText;

public class SetPwdView extends LinearLayout{
	Context context;
	private View rootView;
	private LabelEditText pwdInput;
	private TextView ruleView;
	private String pwdText;
	PwdValidListener textChangeListener;
	public SetPwdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				StyleAttrs.SetPwdView);
		if (! isInEditMode()) {
			if (!TextUtils.isEmpty(ta.getString(0))) {
				pwdInput.setLabelText(ta
						.getString(0));
			}
		}
		ta.recycle();
		// Listeners are bound last because they need the child views found by initViews.
		bindListeners();
	}
	private void bindListeners() {
		ruleView.setTag(Integer.valueOf(408));
		ruleView.setOnClickListener(new PwdHintClickListener(this));
		pwdInput.addTextWatcher(new PwdInputWatcher(this));
	}
	private void initViews() {
		rootView = LayoutInflater.from(context).inflate(R.layout.include_reg_password,
				this, true);
		pwdInput = (LabelEditText) rootView.findViewById(R.id.set_mipass);
		ruleView = (TextView) rootView.findViewById(R.id.mi_pass_rule);
	}
	/**
	 * 密码验证
	 * 
	 * @return boolean
	 */
	protected boolean validatePassword() {
		boolean valid = false;
		pwdText = getPwd();
		// Example: "  abc  " trims to "abc", three characters, so the too-short toast shows;
		// whitespace alone counts as empty.
		if (TextUtils.isEmpty(pwdText)) {
			CustomToast.makeCustomTextResource(context,
					R.string.regis_pass_hint, Toast.LENGTH_SHORT).show();
			pwdInput.requestFocus();
		} else if (pwdText.length() < 6) {
			CustomToast.makeCustomTextResource(context,
					R.string.regis_pass_short, Toast.LENGTH_SHORT).show();
			pwdInput.requestFocus();
		} else {
			valid = true;
		}
		return valid;
	}
	
	/**
	 * 获取密码输入框的输入字符串 输入之后，立马调用即不会为null
	 * 
	 * @return String
	 */
	public String getPwd() {
		// Trimming means leading and trailing spaces never count toward the six-character minimum;
		// the result is also cached in pwdText.
		pwdText = pwdInput.getText().toString().trim();
		return pwdText;
	}
	
	/**
	 * 设置密码文本框提示内容
	 * 
	 * @param txt 提示内容
	 */
	public void setPassHint(String txt) {
		pwdInput.setLabelText(txt);
	}
	
	/**
	 * 设置密码文本框提示内容
	 * 
	 * @param resId 提示内容资源ID
	 */
	public void setPassHint(int resId) {
		// Unlike the String overload, which sets the label, this one sets the edit field's hint.
		pwdInput.setEditTextHint(resId);
	}
	
	/**
	 * 对外公开的输入验证接口
	 * 
	 * @return boolean
	 */
	public boolean isPasswordValid() {
		// Besides returning the result, a failed check shows a toast and moves focus to the field.
		return validatePassword();
	}
	
	public void setOnTextChangeListener(PwdValidListener listener) {
		this.textChangeListener = listener;
	}
}
