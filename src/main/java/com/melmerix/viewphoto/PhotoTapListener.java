/*
 * Toggles the action bar on each photo tap: it hides the bar when the activity's barsVisible flag
 * is true and shows it otherwise, then flips the flag, which starts out true.
 */
package com.melmerix.viewphoto;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    final PhotoPagerAdapter adapter;

    PhotoTapListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (!adapter.activity.barsVisible) {
            adapter.activity.actionBar.show();
        } else {
            adapter.activity.actionBar.hide();
        }

        adapter.activity.barsVisible = !adapter.activity.barsVisible;
    }

}
