/*
 * Callback that receives the Album chosen from the album list, as passed on by
 * AlbumItemClickListener.
 */
package com.melmerix.selectphoto.ui2;

import com.melmerix.selectphoto.model.Album;

public interface OnAlbumSelectedListener {

	void onAlbumSelected(Album album);

}
