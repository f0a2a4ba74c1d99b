/*
 * Shows a no-network placeholder with a message and two buttons, inflating its layout into itself.
 * The message is grey with auto-linking and can be set from XML or through the setters. Each
 * button's listener is registered together with an extra object that is stored as that button's
 * tag.
 */
package com.quavovo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.activity.StyleAttrs;

public class NoNetView extends FrameLayout {
	private TextView textView;
	private View rootView;
	private Button retryBtn;
	private Button settingBtn;

	public NoNetView(Context context) {
		super(context);
		initViews();
	}

	public NoNetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		// Reads the message from index 1 of the same styleable NoInfoView uses. It is not applied
		// in the layout editor, and the array is recycled afterwards.
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				StyleAttrs.NoInfoView);
		if (!isInEditMode()) {
			textView.setText(a.getString(1));
		}
		a.recycle();
	}

	protected void initViews() {
		LayoutInflater mLayoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = mLayoutInflater.inflate(R.layout.view_nonet, this, true);

		textView = (TextView) rootView.findViewById(R.id.tv_no_info);
		retryBtn = (Button) rootView.findViewById(R.id.btn_retry);
		settingBtn = (Button) rootView.findViewById(R.id.btn_setting);
		textView.setTextColor(Color.parseColor("#888888"));
		textView.setAutoLinkMask(Linkify.ALL);
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}

	public void setText(int resId) {
		textView.setText(resId);
	}

	/**
	 * Storing the extra as the tag lets the listener read it back with getTag on the clicked
	 * button.
	 */
	public void setRetryListener(OnClickListener listener, Object extra) {
		retryBtn.setTag(extra);
		retryBtn.setOnClickListener(listener);
	}

	public void setSettingListener(OnClickListener listener, Object extra) {
		settingBtn.setTag(extra);
		settingBtn.setOnClickListener(listener);
	}
}
