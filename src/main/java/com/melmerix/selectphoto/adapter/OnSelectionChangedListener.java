/*
 * Callback the grid adapter invokes after each check-mark click, passing the album's full image
 * list rather than only the selected images.
 */
package com.melmerix.selectphoto.adapter;

import java.util.List;

import com.melmerix.selectphoto.model.Image;

public interface OnSelectionChangedListener
{

    void onSelectionChanged(List<Image> images);
	
}
