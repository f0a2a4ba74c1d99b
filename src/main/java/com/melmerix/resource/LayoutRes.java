package com.melmerix.resource;

import com.quavovo.activity.R;

/**
 * Layouts of the photo viewer, taken from the app's R.
 */
public final class LayoutRes {
	public static final int fragment_view_photo = R.layout.fragment_view_photo;
	public static final int item_viewpager = R.layout.item_viewpager;
}
