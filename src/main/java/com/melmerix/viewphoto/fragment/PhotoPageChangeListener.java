/*
 * Forwards the pager's page selections to the owning fragment, updating its stored position and
 * reporting the position and page count to the fragment's listener.
 */
package com.melmerix.viewphoto.fragment;

import android.support.v4.view.ViewPager;

/*
 * 图片页切换时触发的监听器
 */
class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
	final PhotoViewFragment owner;

	PhotoPageChangeListener(PhotoViewFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		// The setter is skipped when the position is unchanged, but the listener is still told
		// either way.
		if (position != owner.currentPosition) {
			owner.setCurrentPosition(position);
		}
		if (owner.listener != null) {
			owner.listener.onPhotoPageSelected(owner.currentPosition,
					owner.adapter.getCount());
		}
	}

}
