/*
 * Wraps an inflated ID-entry layout with an input field and two clickable text views that both
 * report to the listener passed in. getString checks the trimmed input in order: emptiness, then
 * CharUtil.checkChinese, then CharUtil.checkMiWithCount. The first check that fails shows its own
 * toast, moves focus back to the field and returns null, so a null result means the user has
 * already been told why.
 */
package com.quavovo.view.register;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.activity.R;
import com.quavovo.util.CharUtil;
import com.quavovo.view.CustomToast;

/***
 * 添加意象ID(mi id)布局
 */
public class MidView {
	private Context mContext;
	private View midView;
	private EditText et_mid;
	private TextView tv_miRule;
	private TextView tv_tryApply;
	private View.OnClickListener mClickListener;
	
	public MidView(Context context, View.OnClickListener clickListener) {
		mContext = context;
		mClickListener = clickListener;
		midView = LayoutInflater.from(mContext).inflate(R.layout.view_reg_mid, null);
		initView();
	}
	
	private void initView() {
		et_mid = (EditText) midView.findViewById(R.id.new_mid);
		tv_miRule = (TextView) midView.findViewById(R.id.mi_rule);
		tv_tryApply = (TextView) midView.findViewById(R.id.try_apply);
		
		// Both text views share one listener and differ only by tag, 400 here and 401 below, which
		// the listener can read from the view it is handed.
		tv_miRule.setTag(400);	// 查看意象ID规则
		tv_miRule.setOnClickListener(mClickListener);
		tv_tryApply.setTag(401);	// 尝试申请ID
		tv_tryApply.setOnClickListener(mClickListener);
	}
	
	public View getView() {
		return midView;
	}
	
	/***
	 * 获取mi id值，符合规则则返回，否则返回null，进行相关提示
	 * 
	 * @return
	 */
	public String getString() {
		String mid = et_mid.getText().toString().trim();
		if (TextUtils.isEmpty(mid)) {
			CustomToast.makeText(mContext, R.string.detec_id, Toast.LENGTH_SHORT).show();
			et_mid.requestFocus();
			return null;
		} else if (CharUtil.checkChinese(mid)) {
			CustomToast.makeText(mContext, R.string.regis_chinese, Toast.LENGTH_SHORT).show();
			et_mid.requestFocus();
			return null;
		} else if (!CharUtil.checkMiWithCount(mid)){
			CustomToast.makeText(mContext, R.string.mid_err, Toast.LENGTH_SHORT).show();
			et_mid.requestFocus();
			return null;
		}
		return mid;
	}
	
	public void setAid(CharSequence text) {
		et_mid.setText(text);
	}
	
	public void setAid(int resId) {
		et_mid.setText(resId);
	}
	
}
