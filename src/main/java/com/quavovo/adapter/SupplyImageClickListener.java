/*
 * Opens the gallery for one thumbnail. The index comes from the view's Integer tag set by
 * addImageViews, and the list is whatever was passed in, which SupplyAdapter makes the item's
 * receivers.
 */
package com.quavovo.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import java.util.List;

class SupplyImageClickListener implements OnClickListener {
    final SupplyAdapter adapter;
    private final List urls;
    private final ImageView imageView;

    SupplyImageClickListener(SupplyAdapter supplyAdapter, List urls, ImageView imageView) {
        this.adapter = supplyAdapter;
        this.urls = urls;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
    	adapter.openGallery(urls, (Integer) (imageView.getTag()));
    }
}
