/*
 * Passes a tap on a grid cell to the grid fragment's photo-selected listener, with the fragment's
 * album and the tapped position as the starting index.
 */
package com.melmerix.selectphoto.ui2;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener
    {
        final ImageGridFragment owner;

        ItemClickListener(ImageGridFragment owner)
        {
            this.owner = owner;
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id)
        {
            // Taps are dropped until both the adapter and the listener are set.
            if (owner.imageAdapter == null || owner.listener == null)
            {
                return;
            } else
            {
                owner.listener.onPhotoSelected(owner.album, position);
                return;
            }
        }
    }
