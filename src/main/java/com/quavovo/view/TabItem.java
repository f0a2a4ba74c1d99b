/*
 * Implements a checkable tab cell that inflates item_common_tab and shows an icon, label, title
 * and count badge. Either constructor inflates the children; the attribute constructor then
 * applies icon, title and label. Both constructors end by routing clicks to TabItemClickListener.
 * setChecked mirrors the checked flag into the selected state of the label, icon and tab, and
 * tells the listener once per real change.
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

/**
 * TabItem
 * 
 */
public class TabItem extends FrameLayout implements Checkable{
	private LayoutInflater inflater;
	private View rootView;
	private TextView labelView;
	private TextView badgeView;
	private TextView titleView; 
	private ImageView iconView;
	private int iconRes;
	private Drawable drawable;
	private boolean checked = false;
	private TabCheckListener checkedListener;
	private int badgeCount;
	private boolean notifying;
	private Context context;

	public TabItem(Context context) {
		super(context);
		this.context = context;
		initViews();
		bindClick();
	}

	public TabItem(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		initViews();
		TypedArray ta = context.obtainStyledAttributes(attributeSet,
				StyleAttrs.TabItem);
		// Attribute 0 is the icon, 1 the title and 2 the label. A missing icon leaves the layout's
		// icon as is, since setDrawable ignores null.
		setDrawable(ta.getDrawable(0));
		String title = ta.getString(1);
		if (! TextUtils.isEmpty(title)) {
			setTitle(title);
		}
		String label = ta.getString(2);
		if (! TextUtils.isEmpty(label)) {
			setLabel(label);
		}
		ta.recycle();
		bindClick();
	}

	protected void bindClick() {
		this.setClickable(true);
		this.setOnClickListener(new TabItemClickListener(this));
	}

	protected void initViews() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.item_common_tab, this, true);
		iconView = (ImageView) rootView.findViewById(R.id.tab_item_iv_icon);
		labelView = (TextView) rootView.findViewById(R.id.tab_item_tv_label);
		badgeView = (TextView) rootView.findViewById(R.id.tab_item_tv_badge);
		titleView = (TextView) rootView.findViewById(R.id.tab_item_tv_title);
	}

	/**
	 * 设置对Icon
	 * 
	 * @param iconRes ResId
	 */
	public void setIcon(int iconRes) {
		// Passing the same nonzero id twice loads the drawable once. Id 0 always passes but yields
		// null, which setDrawable ignores, so only the stored id resets.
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
			// The old drawable is detached and its scheduled frames cancelled so it no longer
			// redraws this view.
			if (this.drawable != null) {
				this.drawable.setCallback(null);
				unscheduleDrawable(this.drawable);
			}
			// The new drawable calls back into this view and matches its visibility.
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
	/**
	 * 设置Item标题
	 * 
	 * @param title String
	 */
	public void setTitle(CharSequence title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
	}
	/**
	 * 设置Item标题
	 * 
	 * @param resId String Resource ID
	 */	
	public void setTitle(int resId) {
		titleView.setText(resId);
		titleView.setVisibility(View.VISIBLE);
	}
	/**
	 * 更改Item标题，并更改当前标题颜色
	 * 
	 * @param textId String Resource ID
	 * @param colorId Color Resource ID
	 */	
	public void setTitleAndColor(int textId, int colorId){
		titleView.setText(textId);
		// colorId is a colour resource id, resolved here, not a colour value.
		titleView.setTextColor(getResources().getColor(colorId));
		titleView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置Item提醒包含条数
	 * 
	 * @param count 条数
	 */
	public void setBadge(int count) {
		badgeCount = count;
		// Zero hides the badge with INVISIBLE, keeping its space. Any other count, negatives
		// included, is shown as its number, so 3 shows "3".
		if (count == 0) {
			badgeView.setVisibility(View.INVISIBLE);
		} else {
			badgeCount = count;
			badgeView.setText(badgeCount + "");
			badgeView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		// Goes through setChecked, so selection mirroring and notification apply.
		setChecked(! checked);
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
	 * 选中Item项
	 * 
	 * @param checked boolean
	 */
	@Override
	public void setChecked(boolean checked) {
		// Setting the current value again does nothing and sends no callback.
		if (this.checked != checked) {
			this.checked = checked;
			labelView.setSelected(this.checked);
			iconView.setSelected(this.checked);
			this.setSelected(this.checked);
			// If the listener changes this item's state during the callback, that nested change is
			// applied without a second callback.
			if (! notifying) {
				notifying = true;
				if (checkedListener != null) {
					checkedListener.onCheckedChanged(this, this.checked);
				}
				notifying = false;
			}
		}
	}

	public void setOnCheckedChangeListener(TabCheckListener l) {
		checkedListener = l;
	}
	public void setIconEnabled(boolean enabled){
		// Disables both the icon and the tab itself; a disabled view does not deliver clicks.
		iconView.setEnabled(enabled);
		this.setEnabled(enabled);
	}
}
