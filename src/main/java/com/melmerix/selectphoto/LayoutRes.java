/*
 * Each constant repeats the R.layout id of the same name: the picker's main layout, its list, grid
 * and pager fragments, the three matching item layouts and an action bar menu item view.
 */
package com.melmerix.selectphoto;

import com.quavovo.activity.R;

/**
 * Layouts of the photo picker, taken from the app's R.
 */
public final class LayoutRes {
	public static final int select_photo_main = R.layout.select_photo_main;
	public static final int fragment_listview = R.layout.fragment_listview;
	public static final int fragment_gridview = R.layout.fragment_gridview;
	public static final int fragment_viewpager = R.layout.fragment_viewpager;
	public static final int item_image_grid = R.layout.item_image_grid;
	public static final int item_image_list = R.layout.item_image_list;
	public static final int item_image_pager = R.layout.item_image_pager;
	public static final int actionbar_menu_item_view = R.layout.actionbar_menu_item_view;
}
