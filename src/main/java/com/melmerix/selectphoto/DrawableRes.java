/*
 * Each constant holds the R.drawable id of the same name, so code in this package can read the
 * picker's icons, check marks and placeholders through this one class.
 */
package com.melmerix.selectphoto;

import com.quavovo.activity.R;

/**
 * Drawables of the photo picker, taken from the app's R.
 */
public final class DrawableRes {
	public static final int actionbar_menu_selector = R.drawable.actionbar_menu_selector;
	public static final int gou_normal = R.drawable.gou_normal;
	public static final int gou_selected = R.drawable.gou_selected;
	/**
	 * ic_empty and ic_error are the same ids that com.melmerix.resource.DrawableRes copies for the
	 * photo viewer.
	 */
	public static final int ic_empty = R.drawable.ic_empty;
	public static final int ic_error = R.drawable.ic_error;
	public static final int icon_location_proview = R.drawable.icon_location_proview;
	public static final int icon_profile_photo_def = R.drawable.icon_profile_photo_def;
}
