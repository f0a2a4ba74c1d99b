/*
 * Wraps an inflated phone-number layout with a country-code view and a number field. getString
 * joins the two into one string, or shows a toast and returns null when CharUtil.CheckNo or
 * CheckMbno rejects the number. The code view's text is set through setCode, and its clicks go to
 * the listener given to the constructor.
 */
package com.quavovo.view.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.activity.R;
import com.quavovo.util.CharUtil;
import com.quavovo.view.CustomToast;

public class MbnoView {
	private Context mContext;
	private View mbnoView;
	private TextView tv_code;
	private EditText et_mbno;
	private View.OnClickListener mClickListener;
	
	public MbnoView(Context context, View.OnClickListener clickListener) {
		mContext = context;
		mClickListener = clickListener;
		mbnoView = LayoutInflater.from(mContext).inflate(R.layout.view_reg_mbno, null);
		initView();
	}
	
	private void initView() {
		tv_code = (TextView) mbnoView.findViewById(R.id.country_code); 
		et_mbno = (EditText) mbnoView.findViewById(R.id.new_mbno);
		// 初始化国家选择
		tv_code.setTag(303);
		tv_code.setOnClickListener(mClickListener);
	}
	
	public View getView() {
		return mbnoView;
	}
	
	/***
	 * 获取手机号，如果符合规则则返回手机号，否则返回null
	 * 
	 * @return
	 */
	public String getString() {
		String number = null;
		String code = tv_code.getText().toString().trim();
		String mbno = et_mbno.getText().toString().trim();
		if (CharUtil.CheckNo(mbno)) {
			if (CharUtil.CheckMbno(mbno)) {
				// 国家码的"+"换成"00"，与号码用"-"连接
				number = code.replace("+", "00");
				number = number + "-" + mbno;
			} else {
				CustomToast.makeText(mContext, R.string.mbno_err_hint, Toast.LENGTH_SHORT).show();
			}
		} else { 
			CustomToast.makeText(mContext, R.string.mbno_err_hint, Toast.LENGTH_SHORT).show();
		}
		return number;
	}
	
	public void setCode(String code) {
		tv_code.setText(code);
	}
	
	public void setAid(CharSequence text) {
		et_mbno.setText(text);
	}
	
	public void setAid(int resId) {
		et_mbno.setText(resId);
	}
}
