/*
 * Passes the adapter's selection-change callback on to the grid fragment, which refreshes itself
 * without looking at which images changed.
 */
package com.melmerix.selectphoto.ui2;

import java.util.List;

import com.melmerix.selectphoto.adapter.OnSelectionChangedListener;

class PhotosChangedListener
        implements OnSelectionChangedListener
{
    final ImageGridFragment owner;

    PhotosChangedListener(ImageGridFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onSelectionChanged(List images)
    {
        owner.refresh();
    }
}
