/*
 * Edit text that reports paste actions from its long-press context menu to a registered listener,
 * then lets the normal paste go ahead.
 */
package com.quavovo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * @功能描述: 复写onTextContextMenuItem方法可以拦截到长按进行粘贴的事件
 */
public class ChatEditText extends EditText {

	private OnEditTextPastedListener mOnEditTextPastedListener;
	private String tag = "ChatEditText";

	public ChatEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @功能描述: 拦截系统自带的长按点击后弹出的上下文菜单<br>
	 * 使用id值来判断是否为粘贴
	 */
	@Override
	public boolean onTextContextMenuItem(int id) {
		//如果是粘贴事件进行处理
		if (id == android.R.id.paste) {

			// Read before super performs the paste, so the listener gets the text already in the
			// field, not the pasted content.
			String text = ChatEditText.this.getText().toString();
			if (mOnEditTextPastedListener != null) {
				mOnEditTextPastedListener.acitonPasted(text);
			}
		}
		return super.onTextContextMenuItem(id);
	}

	public void setOnEditTextPastedListener(OnEditTextPastedListener listener) {
		mOnEditTextPastedListener = listener;
	}

	/**
	 * @功能描述: 粘贴事件的监听
	 */
	public interface OnEditTextPastedListener {
		void acitonPasted(String paste);
	}
}
