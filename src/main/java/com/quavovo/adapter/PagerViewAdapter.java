/*
 * Pages a ViewPager through a fixed list of prebuilt views. Each page's view is also its key
 * object, so isViewFromObject compares identity. instantiateItem adds the view to the container
 * and destroyItem removes it.
 */
package com.quavovo.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 列表标签容器
 * 
 * 
 */
public class PagerViewAdapter extends PagerAdapter {
	private List<View> pages;

	public PagerViewAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages == null ? 0 : pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		container.addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
