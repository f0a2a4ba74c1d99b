/*
 * Pages through an album's images full-screen, one PhotoView per page. Each page is loaded through
 * ImageDisplayHelper, with a PreviewLoadingListener driving that page's progress bar. Tapping a
 * photo toggles the host activity's bottom bar through PreviewTapListener, which reads and flips
 * barVisible. The page view itself serves as the page key, which isViewFromObject relies on.
 */
package com.melmerix.selectphoto.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.melmerix.selectphoto.IdRes;
import com.melmerix.selectphoto.LayoutRes;
import com.melmerix.selectphoto.SelectPhotoActivity;
import com.melmerix.selectphoto.image.ImageDisplayHelper;
import com.melmerix.selectphoto.model.Album;
import com.melmerix.selectphoto.model.Image;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PreviewPagerAdapter extends PagerAdapter {

	private Context context;

	private List<Image> images;

	private ActionBar actionBar;

	private Activity activity;

	private LinearLayout bottomBar;

	/**
	 * Starts false, so the first tap hides the bottom bar (see PreviewTapListener).
	 */
	boolean barVisible = false;

	/**
	 * Precondition: context must be a SelectPhotoActivity, since it is cast to Activity here and
	 * to SelectPhotoActivity in initViews.
	 */
	public PreviewPagerAdapter(Context context, Album album) {
		this.context = context;
		this.images = album.getImages();
		activity = (Activity) this.context;
		initViews();
	}

	private void initViews() {
		actionBar = ((SelectPhotoActivity) activity).getSupportActionBar();
		bottomBar = (LinearLayout) activity.findViewById(IdRes.bottom_bar_linear);
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View item = LayoutInflater.from(context).inflate(LayoutRes.item_image_pager, null);
		assert item != null;
		PhotoView photoView = (PhotoView) item.findViewById(IdRes.photoview);
		ProgressBar loading = (ProgressBar) item.findViewById(IdRes.loading);
		ImageDisplayHelper.displayInto(images.get(position).getUri(), photoView, new PreviewLoadingListener(this, loading));
		container.addView(item);

		photoView.setOnPhotoTapListener(new PreviewTapListener(this));

		return item;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem added and returned for this position.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		return v.equals(obj);
	}

	final void showBottomBar() {
		bottomBar.setVisibility(View.VISIBLE);
	}

	final void hideBottomBar() {
		bottomBar.setVisibility(View.GONE);
	}
}
