/*
 * Pager adapter that turns a list of image URIs into zoomable pages. Each page is inflated from a
 * layout holding a PhotoView and a spinner, and the image is fetched through the shared
 * ImageLoader using one set of display options built in the constructor. The page view itself is
 * the key object the pager tracks, so instantiateItem, isViewFromObject and destroyItem all work
 * on that same view.
 */
package com.melmerix.viewphoto.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melmerix.resource.LayoutRes;
import com.melmerix.resource.ResourceId;
import com.melmerix.resource.DrawableRes;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {

	private Context context;
	/**
	 * Null until setItems runs, and getCount reports zero pages until then.
	 */
	private List<String> items;
	private DisplayImageOptions displayOptions;

	public PhotoPagerAdapter(Context context) {
		this.context = context;
		// Built once and reused for every page. Failures show the error drawable, the view is
		// cleared before each load, images are cached in memory and on disk, and they fade in over
		// 300 ms.
		displayOptions = new Builder().showImageForEmptyUri(DrawableRes.ic_empty)
				.showImageOnFail(DrawableRes.ic_error).resetViewBeforeLoading(true).cacheOnDisk(true).cacheInMemory(true).considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).build();
	}

	public void setItems(List<String> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View imageLayout = LayoutInflater.from(context).inflate(
				LayoutRes.item_viewpager, container, false);
		PhotoView imageView = (PhotoView) imageLayout
				.findViewById(ResourceId.image);
		final ProgressBar spinner = (ProgressBar) imageLayout
				.findViewById(ResourceId.loading);
		final String imageUri = items.get(position);
		// An empty or null URI starts no load, so no listener is attached for that page.
		if (!TextUtils.isEmpty(imageUri)) {
			ImageLoader.getInstance().displayImage(imageUri, imageView, displayOptions,
					new PhotoLoadingListener(spinner));
		}
		// Index 0 only sets the child order in the container; the pager matches pages through
		// isViewFromObject, not by index.
		container.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
