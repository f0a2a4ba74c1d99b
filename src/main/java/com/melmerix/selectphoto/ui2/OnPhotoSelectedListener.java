package com.melmerix.selectphoto.ui2;

import com.melmerix.selectphoto.model.Album;

public interface OnPhotoSelectedListener
{
    /**
     * position is the starting index into the album's image list.
     */
    void onPhotoSelected(Album album, int position);
}
