package com.melmerix.selectphoto.ui2;

import com.melmerix.selectphoto.model.Album;

public interface OnPhotoSelectedListener
{
    /**
     * i is the starting index into the album's image list.
     */
    void onPhotoSelected(Album album, int i);
}
