/*
 * Implements a checkable toggle cell that inflates item_toggle with an icon, label and underline
 * image. The attribute constructor applies the icon (index 0) and label (index 1) before clicks
 * are routed to ToggleClickListener. setChecked copies the flag into the selected state of label,
 * icon and item, and shows the underline only while checked. It notifies the listener once per
 * real change.
 */
package com.quavovo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.activity.StyleAttrs;

public class ToggleItem extends FrameLayout implements Checkable{
	private LayoutInflater inflater;
	private View rootView;
	private TextView labelView; 
	private ImageView iconView,lineView;
	private int iconRes;
	private Drawable drawable;
	private boolean checked = false;
	private ToggleCheckListener checkedListener;
	private boolean notifying;
	private Context context;

	public ToggleItem(Context context) {
		super(context);
		this.context = context;
		initViews();
		bindClick();
	}

	public ToggleItem(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		initViews();
		TypedArray ta = context.obtainStyledAttributes(attributeSet,
				StyleAttrs.ToggleItem);
		setDrawable(ta.getDrawable(0));
		// An empty or missing label attribute leaves the label view as the layout has it.
		String label = ta.getString(1);
		if (! TextUtils.isEmpty(label)) {
			setLabel(label);
		}
		ta.recycle();
		bindClick();
	}

	protected void initViews() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.item_toggle, this, true);
		iconView = (ImageView) rootView.findViewById(R.id.toggle_iv_icon);
		labelView = (TextView) rootView.findViewById(R.id.toggle_tv_label);
		lineView = (ImageView) rootView.findViewById(R.id.toggle_iv_line);
	}

	protected void bindClick() {
		this.setClickable(true);
		this.setOnClickListener(new ToggleClickListener(this));
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		// Flips through setChecked so the underline and callback follow.
		setChecked(! checked);
	}

	/**
	 * 选中Item项
	 * 
	 * @param checked boolean
	 */
	@Override
	public void setChecked(boolean checked) {
		// Repeating the current value is a no-op with no callback.
		if (this.checked != checked) {
			this.checked = checked;
			labelView.setSelected(this.checked);
			iconView.setSelected(this.checked);
			this.setSelected(this.checked);
			// INVISIBLE rather than GONE keeps the line's space, so the layout does not shift on
			// toggle.
			lineView.setVisibility(this.checked ? View.VISIBLE : View.INVISIBLE);
			// The notifying flag stops a listener that changes this item again from receiving a
			// nested callback.
			if (! notifying) {
				notifying = true;
				if (checkedListener != null) {
					checkedListener.onCheckedChanged(this, this.checked);
				}
				notifying = false;
			}
		}
	}

	/**
	 * 获取选择状态
	 * 
	 * @return boolean 是否被选择，默认false
	 */
	public boolean getChecked() {
		return checked;
	}

	/**
	 * 设置对Icon
	 * 
	 * @param iconRes ResId
	 */
	public void setIcon(int iconRes) {
		// Reloads only for a new id. Id 0 resets the stored id but leaves the shown icon, because
		// setDrawable skips null.
		if (iconRes == 0 || iconRes != this.iconRes) {
			this.iconRes = iconRes;
			Drawable icon = null;
			if (this.iconRes != 0) {
				icon = getResources().getDrawable(this.iconRes);
			}
			setDrawable(icon);
		}
	}
	/**
	 * 设置Icon
	 * 
	 * @param bitmap 图片
	 */
	public void setBitmap(BitmapDrawable bitmap){
		if (bitmap != null) {
			setDrawable(bitmap);
		}
	}
	/**
	 * 设置Icon
	 * 
	 * @param drawable 图片
	 */
	public void setDrawable(Drawable drawable){
		if (drawable != null) {
			// The previous drawable is unhooked and its pending frames cancelled before the new
			// one takes its place.
			if (this.drawable != null) {
				this.drawable.setCallback(null);
				unscheduleDrawable(this.drawable);
			}
			drawable.setCallback(this);
			drawable.setState(getDrawableState());
			drawable.setVisible(getVisibility() == View.VISIBLE, false);
			this.drawable = drawable;
			this.drawable.setState(null);
			
			iconView.setImageDrawable(this.drawable);
			iconView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置Item名称
	 * 
	 * @param label String
	 */
	public void setLabel(CharSequence label) {
		labelView.setText(label);
		labelView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置Item名称
	 * 
	 * @param resId String Resource ID
	 */
	public void setLabel(int resId) {
		labelView.setText(resId);
		labelView.setVisibility(View.VISIBLE);
	}

	public void setIconEnabled(boolean enabled){
		// Disabling the item too stops it from receiving clicks.
		iconView.setEnabled(enabled);
		this.setEnabled(enabled);
	}
	public void setOnCheckedChangeListener(ToggleCheckListener l) {
		checkedListener = l;
	}
	/**
	 * 设置Icon显示和隐藏
	 * 
	 * @param iconVisibility 
	 *            View.INVISIBLE or View.VISIBLE
	 * 
	 */
	public void setIconVisibility(int iconVisibility){
		// A later setDrawable or setIcon with a real image makes the icon visible again.
		iconView.setVisibility(iconVisibility);
	}
}
