/*
 * Pages a prebuilt list of GridViews through a ViewPager. Each page is added on demand and removed
 * when dropped. Each page view is also the key object the pager tracks, which isViewFromObject
 * compares.
 */
package com.quavovo.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;

public class EmojiPagerAdapter extends PagerAdapter {
	private String tag = "EmojiPagerAdapter";
	private ArrayList<GridView> pages = null;

	public EmojiPagerAdapter(ArrayList<GridView> pages) {
		this.pages = pages;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return pages == null ? 0 : pages.size();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		if (position < getCount()) {
			((ViewPager) container).removeView(pages.get(position));
		}
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		try {
			// A page that already has a parent is not added again, since a view can have only one
			// parent. The same page is returned either way.
			if (pages.get(position).getParent() == null) {
				((ViewPager) container).addView(pages.get(position));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pages.get(position);
	}

}
