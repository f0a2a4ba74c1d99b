/*
 * Wraps an inflated email-entry layout: callers add getView() to their screen, then call
 * getString() to read the trimmed address, which yields null after a toast when the field is empty
 * or CharUtil.CheckEmail rejects it.
 */
package com.quavovo.view.register;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.quavovo.activity.R;
import com.quavovo.util.CharUtil;
import com.quavovo.view.CustomToast;

/***
 * 添加邮箱布局
 */
public class MailView {
	private Context mContext;
	private View mailView;
	private EditText et_mail;
	
	public MailView(Context context) {
		mContext = context;
		// Inflated with no parent, so the root element's layout_ attributes are dropped and the
		// caller decides the layout when it adds the view to a container.
		mailView = LayoutInflater.from(mContext).inflate(R.layout.view_reg_mail, null);
		et_mail = (EditText) mailView.findViewById(R.id.new_mail);
	}
	
	public View getView() {
		return mailView;
	}
	
	/***
	 * 获取邮箱值，符合要求则返回，否则返回null
	 * 
	 * @return
	 */
	public String getString() {
		String mail = et_mail.getText().toString().trim();
		if (TextUtils.isEmpty(mail)) {
			CustomToast.makeText(mContext,  R.string.mail_input, Toast.LENGTH_SHORT).show();
			return null;
		} else if (!CharUtil.CheckEmail(mail)) {
			CustomToast.makeText(mContext, R.string.mail_err_hint, Toast.LENGTH_SHORT).show();;
			return null;
		}
		return mail;
	}
	
	public void setAid(CharSequence text) {
		et_mail.setText(text);
	}
	
	public void setAid(int resId) {
		et_mail.setText(resId);
	}
}
