/*
 * Supplies the activity's photo list to the ViewPager, one inflated page per photo, and also
 * serves as the pager's page-change listener. Pages whose local file exists load through the
 * shared image loader; the others show a placeholder and broadcast a load request. When
 * ImageLoadReceiver calls notifyDataSetChanged, pendingRefreshCount makes the pager discard and
 * rebuild its pages. Each page's image view is registered with ViewPagerFixed for the scroll
 * transform and gets a tap listener that toggles the action bar.
 */
package com.melmerix.viewphoto;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.melmerix.R;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

class PhotoPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private LayoutInflater inflater;
    final ViewPhotoActivity activity;

    /**
     * Number of upcoming getItemPosition calls that must answer POSITION_NONE;
     * notifyDataSetChanged sets it, and each call counts it down by one.
     */
    int pendingRefreshCount = 0;

    public PhotoPagerAdapter(ViewPhotoActivity activity, Activity parent) {
        super();
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return activity.photos.size();
    }


    @Override
    public int getItemPosition(Object object) {
        // Example: with 3 photos, notifyDataSetChanged sets the count to 3, so the next 3 calls
        // return POSITION_NONE and the pager destroys and re-instantiates those pages; later calls
        // fall back to the default answer.
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.item_viewpager, container, false);
        assert imageLayout != null;

        PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
        final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

        // The local path decides the branch. If the file exists, it goes through the image loader
        // as a file:// URI (the loader needs the scheme). If not, a placeholder and spinner are
        // shown and a BROADCAST_LOAD_IMAGE_BEGIN broadcast carries the path. The page is rebuilt on
        // BROADCAST_LOAD_IMAGE_END.
        final String filePath = activity.photos.get(position).getPath();

        File file = new File(filePath);

        if (file.exists()) {
            final String uri = "file://" + filePath;

            activity.imageLoader.displayImage(uri, imageView, activity.displayOptions, new ImageLoadProgressListener(this, spinner));
        } else {
            imageView.setImageResource(R.drawable.img_default_pic);
            spinner.setVisibility(View.VISIBLE);

            Intent loadImageIntent = new Intent("BROADCAST_LOAD_IMAGE_BEGIN");
            loadImageIntent.putExtra("LOAD_IMAGE_PATH", filePath);
            activity.sendBroadcast(loadImageIntent);
        }

        // Index 0 puts the new page first in the container's child order; ViewPagerFixed brings
        // the current page to the front while scrolling.
        container.addView(imageLayout, 0);

        activity.viewPager.setPageView(imageView, position);

        imageView.setOnPhotoTapListener(new PhotoTapListener(this));

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated layout itself as the page key, so an identity
        // comparison is enough.
        return view == ((View) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the activity's position in step with swipes, so deletion and the 1-based title
        // refer to the page on screen.
        activity.currentPosition = position;
        activity.actionBar.setTitle((activity.currentPosition + 1)
                + "/"
                + activity.pagerAdapter.getCount());
    }

}
