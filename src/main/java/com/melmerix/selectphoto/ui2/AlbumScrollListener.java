package com.melmerix.selectphoto.ui2;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * Pauses image loading while the album list flings and resumes it when scrolling settles.
 */
class AlbumScrollListener extends PauseOnScrollListener {

	final AlbumFragment fragment;

	AlbumScrollListener(AlbumFragment fragment) {
		super(ImageLoader.getInstance(), false, true);
		this.fragment = fragment;
	}
}
