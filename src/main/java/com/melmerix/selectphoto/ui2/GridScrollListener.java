package com.melmerix.selectphoto.ui2;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * Pauses image loading while the photo grid flings and resumes it when scrolling settles.
 */
class GridScrollListener extends PauseOnScrollListener {

	final ImageGridFragment fragment;

	GridScrollListener(ImageGridFragment fragment) {
		super(ImageLoader.getInstance(), false, true);
		this.fragment = fragment;
	}
}
