/*
 * Toggles the preview's bottom bar on each photo tap. While barVisible is false, a tap hides the
 * bar and sets the flag to true; the next tap shows the bar and sets it back to false.
 */
package com.melmerix.selectphoto.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PreviewTapListener implements PhotoViewAttacher.OnPhotoTapListener {

	final PreviewPagerAdapter adapter;

	PreviewTapListener(PreviewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
	public void onPhotoTap(View view, float x, float y) {
		if (adapter.barVisible) {
			adapter.showBottomBar();
		} else {
			adapter.hideBottomBar();
		}
		adapter.barVisible = !adapter.barVisible;
	}

}
