/*
 * Shows one labelled detail line: a title taken from a layout attribute and content set in code
 * through an ItemTextView, both inflated into this LinearLayout.
 */
package com.quavovo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.activity.StyleAttrs;

public class OrgDocDetailItemView extends LinearLayout {
	private Context context;
	private LinearLayout rootLayout;
	private TextView titleView;
	ItemTextView contentView;

	/**
	 * Only the attribute constructor exists, so the view can only be created with an AttributeSet,
	 * as when it is inflated from XML.
	 */
	public OrgDocDetailItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleAttrs.layoutText);
		// Reads index 0 of the layoutText styleable. An absent or empty value keeps whatever title
		// the inflated layout already shows.
		String title = a.getString(0);
		if(!TextUtils.isEmpty(title)){
			titleView.setText(title);
		}
		a.recycle();
	}

	public void initViews() {
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootLayout = (LinearLayout) mLayoutInflater.inflate(
				R.layout.view_orgdoc_detail_item, this, true);
		titleView = (TextView) rootLayout.findViewById(R.id.tv_title);
		contentView = (ItemTextView) rootLayout.findViewById(R.id.tv_content);
	}

	public void setContent(CharSequence content) {
		contentView.setText(content);
	}
}
