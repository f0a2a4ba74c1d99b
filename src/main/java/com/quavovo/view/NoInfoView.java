/*
 * Shows a placeholder message with an icon, inflating its layout into itself and exposing setters
 * for the text, the text gravity and one click listener for both parts. The text is light grey and
 * auto-links any web addresses, emails, phone numbers or map addresses it contains.
 */
package com.quavovo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.activity.StyleAttrs;

public class NoInfoView extends FrameLayout {
	private TextView textView;
	private ImageView iconView;
	private View rootView;

	public NoInfoView(Context context) {
		super(context);
		initViews();
	}

	public NoInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		// The message can come from index 1 of the NoInfoView styleable. It is not applied in the
		// layout editor, and the TypedArray is recycled either way once read.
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
		rootView = mLayoutInflater.inflate(R.layout.view_no_info, this, true);

		textView = (TextView) rootView.findViewById(R.id.tv_no_info);
		iconView = (ImageView) rootView.findViewById(R.id.iv_no_info);
		textView.setTextColor(getResources().getColor(R.color.lightgrey));
		textView.setAutoLinkMask(Linkify.ALL);
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}

	public void setText(int resId) {
		textView.setText(resId);
	}

	/**
	 * The same listener goes on both the text and the icon, so tapping either one triggers it.
	 */
	public void setOnSelfClickListener(OnClickListener listener) {
		textView.setOnClickListener(listener);
		iconView.setOnClickListener(listener);
	}

	public void setTextGravity(int gravity){
		textView.setGravity(gravity);
	}

}
