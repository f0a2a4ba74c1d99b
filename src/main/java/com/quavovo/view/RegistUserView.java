/*
 * Builds a settings-style row by inflating view_register_user into itself and keeping its profile
 * icon, title, label and right icon. The constructor fills the title, label and profile icon from
 * styled attributes at indexes 2, 0 and 1. The public setters then pass text, colours, sizes and
 * images straight to those child views.
 */
package com.quavovo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.activity.StyleAttrs;
import com.quavovo.util.ThumbnailLoader;

public class RegistUserView extends LinearLayout {
	private Context context;
	private View rootView;
	private ImageView profileIcon;
	private TextView titleView;
	private TextView labelView;
	private ImageView rightIcon;

	public RegistUserView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		// Child views must be found before the attributes are read, since the values are written
		// into them.
		initViews();
		TypedArray ta = this.context.obtainStyledAttributes(attributeSet,
				StyleAttrs.CustomView);
		// In the layout editor preview the attributes are skipped and the inflated defaults show.
		if (! isInEditMode()) {
			titleView.setText(ta.getString(2));
			labelView.setText(ta.getString(0));
			Drawable drawable = ta.getDrawable(1);
			// The profile icon is only made visible when the drawable attribute is present.
			if (drawable != null) {
				profileIcon.setImageDrawable(drawable);
				profileIcon.setVisibility(View.VISIBLE);
			}
		}
		ta.recycle();
	}

	private void initViews() {
		// With attachToRoot true the layout's children join this view and the returned view is
		// this view itself.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.view_register_user, this, true);
		profileIcon = (ImageView) rootView.findViewById(R.id.item_icon);
		titleView = (TextView) rootView.findViewById(R.id.item_title);
		labelView = (TextView) rootView.findViewById(R.id.item_label);
		rightIcon = (ImageView) rootView.findViewById(R.id.item_icon_right);
	}

	/**
	 * set Title
	 * 
	 * @param text
	 */
	public void setText(CharSequence text) {
		titleView.setText(text);
	}

	/**
	 * set Title
	 * 
	 * @param textResId
	 *            resId
	 */
	public void setText(int textResId) {
		titleView.setText(textResId);
	}

	/**
	 * set Title Text Color
	 * 
	 * @param color
	 */
	public void setTextColor(int color) {
		titleView.setTextColor(color);
	}

	/**
	 * set Title Text Size
	 * 
	 * @param size
	 */
	public void setTextSize(float size) {
		titleView.setTextSize(size);
	}

	/**
	 * set Label
	 * 
	 * @param text
	 */
	public void setLabel(CharSequence text) {
		labelView.setText(text);
	}

	/**
	 * set Label
	 * 
	 * @param textResId
	 *            resId
	 */
	public void setLabel(int textResId) {
		labelView.setText(textResId);
	}

	/**
	 * set Label Color
	 * 
	 * @param color
	 */
	public void setLabelColor(int color) {
		labelView.setTextColor(color);
	}

	/**
	 * set Label Size
	 * 
	 * @param size
	 */
	public void setLabelSize(float size) {
		labelView.setTextSize(size);
	}

	/**
	 * Every icon setter also makes its view visible, so an icon hidden until now appears once set.
	 */
	public void setProfileIcon(int iconRes) {
		profileIcon.setImageResource(iconRes);
		profileIcon.setVisibility(View.VISIBLE);
	}
	public void setProfileIcon(String path) {
		// Loads the image synchronously through ThumbnailLoader, with 100 and 100 as size
		// arguments, then shows it.
		Bitmap bitmap = ThumbnailLoader.loadThumbnail(path, 100, 100);
		profileIcon.setImageBitmap(bitmap);
		profileIcon.setVisibility(View.VISIBLE);
	}
	public void setProfileIcon(Bitmap bitmap){
		profileIcon.setImageBitmap(bitmap);
		profileIcon.setVisibility(View.VISIBLE);
	}

	public void setRightIcon(int iconRes) {
		rightIcon.setImageResource(iconRes);
		rightIcon.setVisibility(View.VISIBLE);
	}
	public void setRightIcon(String path) {
		Bitmap bitmap = ThumbnailLoader.loadThumbnail(path, 100, 100);
		rightIcon.setImageBitmap(bitmap);
		rightIcon.setVisibility(View.VISIBLE);
	}
	public void setRightIcon(Bitmap bitmap){
		rightIcon.setImageBitmap(bitmap);
		rightIcon.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Exposes the right icon view so callers can change it directly.
	 */
	public ImageView getIv_right(){
		return rightIcon;
	}
}
