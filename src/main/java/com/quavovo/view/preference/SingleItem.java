/*
 * Row view that inflates a layout into itself, fills title and label from styled attributes, and
 * redirects background changes to an inner layout instead of itself. The setBackgroundDrawable
 * override falls back to this view only while that inner layout is unassigned, which holds
 * throughout the superclass constructor. Title and label setters act on the children, and label
 * setters also show or hide the label.
 */
package com.quavovo.view.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.activity.StyleAttrs;

public class SingleItem extends RelativeLayout {

	private Context context;
	private ImageView icon, arrow;
	private TextView titleView;
	private TextView labelView;
	private View root;
	/**
	 * Receives this row's backgrounds; null until initViews assigns it.
	 */
	private RelativeLayout backgroundLayout;

	public SingleItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		// initViews has to run before reading attributes, since the text views are looked up
		// there.
		initViews();

		TypedArray a = this.context.obtainStyledAttributes(attrs, StyleAttrs.PreferenceItem);
		if (!isInEditMode()) {
			titleView.setText(a.getString(0));
			labelView.setText(a.getString(1));
		}
		a.recycle();
	}

	private void initViews() {
		root = LayoutInflater.from(context).inflate(R.layout.view_single_item, this, true);
		icon = (ImageView) root.findViewById(R.id.item_icon);
		arrow = (ImageView) root.findViewById(R.id.item_arrow);
		titleView = (TextView) root.findViewById(R.id.item_title);
		labelView = (TextView) root.findViewById(R.id.item_label);
		backgroundLayout = (RelativeLayout) root.findViewById(R.id.view_single_item_root);
	}

	public void setIcon(int resId) {
		icon.setImageResource(resId);
		icon.setVisibility(VISIBLE);
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public void setTitle(CharSequence context) {
		titleView.setText(context);
	}

	public void setTitleColor(int resId) {
		this.titleView.setTextColor(resId);
	}

	public void setTitleSize(float size) {
		// sp units with this overload.
		titleView.setTextSize(size);
	}

	public void setLabel(int resId) {
		// 0 hides the label, keeping its old text.
		if (resId != 0) {
			labelView.setText(resId);
			labelView.setVisibility(VISIBLE);
		} else {
			labelView.setVisibility(GONE);
		}
	}

	public void setLabel(CharSequence context) {
		if (!TextUtils.isEmpty(context)) {
			labelView.setText(context);
			labelView.setVisibility(VISIBLE);
		} else {
			labelView.setVisibility(GONE);
		}
	}

	public void setLabelColor(int resId) {
		this.labelView.setTextColor(resId);
	}

	public void setLabelSize(float size) {
		this.labelView.setTextSize(size);
	}

	/**
	 * Looks up the label container on every call; the cast throws if it is not a LinearLayout.
	 */
	public void setLabelGravity(int gravity) {
		((LinearLayout) root.findViewById(R.id.label_layout)).setGravity(gravity);
	}
	
	public void setBackground(int resId){
		// An int overload beside View's setBackground(Drawable); it applies a drawable resource to
		// the inner layout.
		backgroundLayout.setBackgroundResource(resId);
	}
	
	@Override
	public void setBackgroundDrawable(Drawable background){
		// Also redirected to the inner layout instead of this view, once that layout exists.
		if (backgroundLayout == null) {
			// A background set at this point stays on the outer view even after the inner layout
			// is assigned.
			super.setBackgroundDrawable(background);
			return;
		}
		backgroundLayout.setBackgroundDrawable(background);
	}
}
