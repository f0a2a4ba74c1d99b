/*
 * Opens the preview on the selected images only. It builds a new Album of the grid album's
 * selected images, in order, and passes it to the listener starting at index 0.
 */
package com.melmerix.selectphoto.ui2;

import android.view.View;

import com.melmerix.selectphoto.model.Album;
import com.melmerix.selectphoto.model.Image;

import java.util.ArrayList;
import java.util.List;

class SelectedOnlyClickListener implements View.OnClickListener
    {
        final ImageGridFragment owner;

        SelectedOnlyClickListener(ImageGridFragment owner)
        {
            this.owner = owner;
        }

        @Override
        public void onClick(View view)
        {
            // Clicks do nothing until both the adapter and the listener are set.
            if (owner.imageAdapter == null || owner.listener == null)
            {
                return;
            }
            List list = new ArrayList();
            for (int i = 0; i < owner.album.getImages().size(); i++)
            {
                Image image = owner.album.getImages().get(i);
                if (image.selected)
                {
                    list.add(image);
                }
            }

            Album album = new Album();
            album.setImages(list);
            // Index 0 is the first selected image in grid order.
            owner.listener.onPhotoSelected(album, 0);
        }
    }
