/*
 * Shows one switch row by inflating view_last_switch into this RelativeLayout and keeping its
 * icon, title, label and checkbox children, which the public setters write into directly. Both
 * constructors call initView, so the children are found before any setter runs. setIcon and
 * setLabel also force their view to VISIBLE, the title setters leave visibility alone, and nothing
 * here hides a view again.
 */
package com.quavovo.view.preference.switcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavovo.activity.R;

public class LastSwitch extends RelativeLayout {
	private Context mContext;
	private View mView;
	private ImageView iv_icon;	// ICON
	private TextView tv_title;	// 文本标题栏
	private TextView tv_label;	// 文本说明内容
	private CheckBox cb_switch;	// 开关

	public LastSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}
	
	public LastSwitch(Context context) {
		super(context);
		mContext = context;
		initView();
	}
	
	private void initView() {
		// Because attachToRoot is true, inflate adds the layout's children to this row and returns
		// the row itself, so mView is this and the findViewById calls search those children.
		mView = LayoutInflater.from(mContext).inflate(R.layout.view_last_switch, this, true);
		iv_icon = (ImageView) mView.findViewById(R.id.iv_icon);
		tv_title = (TextView) mView.findViewById(R.id.tv_title);
		tv_label = (TextView) mView.findViewById(R.id.tv_label);
		cb_switch = (CheckBox) mView.findViewById(R.id.cb_switch);
	}
	
	/***
	 * 设置ICON
	 * 
	 * @param resid：ICON的资源id
	 */
	public void setIcon(int resid) {
		iv_icon.setImageResource(resid);
		iv_icon.setVisibility(View.VISIBLE);
	}
	
	/***
	 * 设置标题栏
	 * 
	 * @param resId：标题栏内容id
	 */
	public void setTitle(int resId) {
		tv_title.setText(resId);
	}
	
	/***
	 * 设置标题栏
	 * 
	 * @param title：标题栏内容
	 */
	public void setTitel(CharSequence title) {
		tv_title.setText(title);
	}
	
	/***
	 * 设置开关说明阐释内容
	 * 
	 * @param resId：内容id
	 */
	public void setLabel(int resId) {
		tv_label.setText(resId);
		tv_label.setVisibility(View.VISIBLE);
	}
	
	/***
	 * 设置开关说明阐释内容
	 * 
	 * @param label：内容
	 */
	public void setLabel(CharSequence label) {
		tv_label.setText(label);
		tv_label.setVisibility(View.VISIBLE);
	}
	
	/***
	 * 设置开关选中状态
	 * 
	 * @param checked
	 */
	public void setChecked(boolean checked) {
		// CheckBox calls its OnCheckedChangeListener whenever the state actually changes, so set
		// the starting state before setListener unless the listener should hear it; setting the
		// current value again fires nothing.
		cb_switch.setChecked(checked);
	}
	
	/***
	 * 设置开关的点击事件监听
	 * 
	 * @param listener
	 */
	public void setListener(CompoundButton.OnCheckedChangeListener listener) {
		cb_switch.setOnCheckedChangeListener(listener);
	}
}
